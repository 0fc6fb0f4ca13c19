/*
 * Posts the user body to how_to_play and puts the answer's "content" string into the TextView.
 * Because it is handed a TextView, ShowAnswer checks for "content" rather than "result".
 */
package com.app.ratan.dashboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ratan.serverApi.ShowAnswer;
import com.app.ratan.serverApi.controller;
import com.ratan.kalyan.app.R;

/** Shows how to play. */
public class HowToPlay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_screen);
        controller.getInstance().getApi().howToPlay(controller.userBody(this))
                .enqueue(new ShowAnswer(findViewById(R.id.text), "content"));
    }
}
