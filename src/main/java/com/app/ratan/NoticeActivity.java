/*
 * Posts the user body of env_type, app_key and unique_token to notices. ShowAnswer then fills the
 * list with one row for each item of "result", its title, msg and date joined by spaces.
 */
package com.app.ratan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ratan.serverApi.ShowAnswer;
import com.app.ratan.serverApi.controller;
import com.ratan.kalyan.app.R;

/** Lists the notices. */
public class NoticeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        controller.getInstance().getApi().notices(controller.userBody(this))
                .enqueue(new ShowAnswer(findViewById(R.id.list), "title", "msg", "date"));
    }
}
