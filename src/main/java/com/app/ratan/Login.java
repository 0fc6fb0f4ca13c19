/*
 * Sends the typed mobile and password, the device's ANDROID_ID and the common body from
 * controller.userBody to the login call, and handles the answer on the main thread, where
 * controller delivers every callback. A true "status" saves the returned token under the
 * preference name that userBody reads for each later call, then replaces this screen with
 * HomeActivity. A false "status" shows the server's "msg" and stays here. An error status ends in
 * the same toast as a network failure.
 */
package com.app.ratan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ratan.serverApi.controller;
import com.google.gson.JsonObject;
import com.ratan.kalyan.app.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Sign-in with mobile and password. A good login stores the unique token and opens HomeActivity. */
public class Login extends AppCompatActivity {

    /**
     * HardwareIds is suppressed because the click handler below reads Settings.Secure.ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText mobile = findViewById(R.id.et_mobile);
        EditText password = findViewById(R.id.et_password);

        findViewById(R.id.btn_login).setOnClickListener(v -> {
            // Inside the lambda, this is still the activity, so userBody reads its preferences;
            // the token it adds is dropped because a good answer supplies the new one.
            JsonObject js = controller.userBody(this);
            js.remove("unique_token");
            js.addProperty("mobile", mobile.getText().toString());
            js.addProperty("password", password.getText().toString());
            js.addProperty("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            // The callback is an anonymous class, so inside it the activity is reached as
            // Login.this.
            controller.getInstance().getApi().login(js).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // An error status has no body: it is a failed call.
                    if (response.body() == null) {
                        // Calls this callback's own onFailure, so an HTTP error and a network
                        // failure show the same toast.
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().get("status").getAsBoolean()) {
                        // Saved before HomeActivity starts, so that the first bodies userBody
                        // builds there already carry the new token.
                        getSharedPreferences("unique_token", Context.MODE_MULTI_PROCESS).edit()
                                .putString("unique_token", response.body().get("unique_token").getAsString()).apply();
                        startActivity(new Intent(Login.this, HomeActivity.class));
                        // Finishing removes the login screen from the back stack, so back from
                        // HomeActivity does not return here.
                        finish();
                    } else {
                        Toast.makeText(Login.this, response.body().get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(Login.this, "Something went wrong.... Try again later", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
