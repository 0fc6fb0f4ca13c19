/*
 * Posts env_type and app_key to contact_details and shows the answer's "whatsapp_no" string in the
 * screen's one TextView through ShowAnswer. An answer without that key is treated like a failed
 * call and shows a toast.
 */
package com.app.ratan.dashboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ratan.serverApi.ShowAnswer;
import com.app.ratan.serverApi.controller;
import com.google.gson.JsonObject;
import com.ratan.kalyan.app.R;

/** Help Center: shows the WhatsApp number from contact_details. */
public class Contact_us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_screen);
        // Sent as HomeActivity sends it: env_type and app_key, without the unique token.
        JsonObject object = controller.userBody(this);
        object.remove("unique_token");
        controller.getInstance().getApi().contactDetails(object).enqueue(new ShowAnswer(findViewById(R.id.text), "whatsapp_no"));
    }
}
