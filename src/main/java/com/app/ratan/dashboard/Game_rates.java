/*
 * Posts the user body to game_rates. ShowAnswer lists each item of "result" as its game_name and
 * rate, three spaces apart, or shows its toast when the call fails or the answer has no "result".
 */
package com.app.ratan.dashboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ratan.serverApi.ShowAnswer;
import com.app.ratan.serverApi.controller;
import com.ratan.kalyan.app.R;

/** Lists the game rates. */
public class Game_rates extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_screen);
        controller.getInstance().getApi().gameRates(controller.userBody(this))
                .enqueue(new ShowAnswer(findViewById(R.id.list), "game_name", "rate"));
    }
}
