/*
 * Retrofit turns each method into a request on a path relative to controller's base URL. Gson
 * writes the JsonObject body, and the answer comes back as a raw JsonObject that callers read by
 * key. The paths have no leading slash, so they resolve under the base URL's path: a base ending
 * in "/" makes the test server see "/dashboard".
 */
package com.app.ratan.serverApi;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The backend's calls: each a POST of a JSON body that answers a JSON object. */
public interface Api {

    @POST("dashboard")
    Call<JsonObject> dashBoard(@Body JsonObject body);

    @POST("contact_details")
    Call<JsonObject> contactDetails(@Body JsonObject body);

    @POST("login")
    Call<JsonObject> login(@Body JsonObject body);

    @POST("game_rates")
    Call<JsonObject> gameRates(@Body JsonObject body);

    @POST("how_to_play")
    Call<JsonObject> howToPlay(@Body JsonObject body);

    @POST("notifications")
    Call<JsonObject> notifications(@Body JsonObject body);

    @POST("notices")
    Call<JsonObject> notices(@Body JsonObject body);

    @POST("win_history")
    Call<JsonObject> winHistory(@Body JsonObject body);

    @POST("bid_history")
    Call<JsonObject> bidHistory(@Body JsonObject body);
}
