/*
 * Holds one Retrofit client whose Api every screen uses, and builds the common request body from
 * two preference files. getInstance reads "api.url" on every call and rebuilds the client whenever
 * it differs from the current base URL, so a changed property takes effect on the next call. An
 * Api obtained before such a change keeps its old URL.
 */
package com.app.ratan.serverApi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit client. Its base URL is the system property "api.url", by default the
 * backend stand-in on this machine; callbacks come on the main thread.
 */
public class controller {

    /**
     * Shared across the app and replaced, never mutated, when the URL changes; guarded by
     * getInstance being synchronized.
     */
    private static controller instance;
    private final String baseUrl;
    private final Api api;

    private controller(String baseUrl) {
        this.baseUrl = baseUrl;
        // Retrofit rejects a base URL that does not end in "/"; the Gson converter writes and
        // reads JsonObject, and posting through a main-looper Handler puts every callback on the
        // UI thread.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(Api.class);
    }

    public static synchronized controller getInstance() {
        String url = System.getProperty("api.url", "http://localhost:8080/");
        // Comparing URLs lets each test point the app at its own server; an unchanged URL returns
        // the existing client.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new controller(url);
        }
        return instance;
    }

    public Api getApi() {
        return api;
    }

    /** The body of the user's own calls: env_type, app_key and unique_token as HomeActivity reads them. */
    public static JsonObject userBody(Context context) {
        // Gson keeps insertion order, so the body serializes as env_type, app_key, unique_token;
        // HomeActivityTest expects the last two side by side.
        JsonObject js = new JsonObject();
        js.addProperty("env_type", "Prod");
        js.addProperty("app_key", context.getSharedPreferences("app_key", Context.MODE_MULTI_PROCESS).getString("app_key", ""));
        SharedPreferences spUnique_token = context.getSharedPreferences("unique_token", Context.MODE_MULTI_PROCESS);
        // A missing preference sends "" rather than leaving the key out, so callers that must not
        // send a token remove it themselves.
        js.addProperty("unique_token", spUnique_token.getString("unique_token", ""));
        return js;
    }
}
