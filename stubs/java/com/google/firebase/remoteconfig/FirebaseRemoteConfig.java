// Stand-in for Firebase Remote Config (firebase-config is not served here): only what HomeActivity
// calls. fetchAndActivate() fetches the template {"parameters": {name: {"defaultValue": {"value": v}}}}
// from the system property "remote_config.url" (by default the backend stand-in's remote_config)
// unless the last fetch from that URL is younger than the minimum fetch interval, and activates it.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> active = new HashMap<>();
    private String lastUrl;
    private long lastFetchMillis;

    /**
     * Creates the instance with no FirebaseApp behind it, unlike the library, whose getInstance()
     * throws IllegalStateException when the default FirebaseApp was never initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** True when fetched values were activated, false when the last fetch is still fresh. */
    public synchronized Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        Handler main = new Handler(Looper.getMainLooper());
        // Values are read from this URL instead of the Firebase backend the library calls.
        String url = System.getProperty("remote_config.url", "http://localhost:8080/remote_config");
        long now = System.currentTimeMillis();
        if (url.equals(lastUrl) && now - lastFetchMillis < settings.minimumFetchIntervalInSeconds * 1000) {
            main.post(() -> result.setResult(false));
            return result.getTask();
        }
        new Thread(() -> {
            try (Reader reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
                JsonObject parameters = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("parameters");
                Map<String, String> fetched = new HashMap<>();
                for (String key : parameters.keySet()) {
                    fetched.put(key, parameters.getAsJsonObject(key).getAsJsonObject("defaultValue").get("value").getAsString());
                }
                synchronized (this) {
                    active = fetched;
                    lastUrl = url;
                    lastFetchMillis = now;
                }
                main.post(() -> result.setResult(true));
            } catch (Exception e) {
                main.post(() -> result.setException(e));
            }
        }).start();
        return result.getTask();
    }

    /** The active value of key read as a boolean; false when absent. */
    public synchronized boolean getBoolean(String key) {
        return Boolean.parseBoolean(active.get(key));
    }
}
