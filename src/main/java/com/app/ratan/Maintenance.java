/*
 * Reads the extra "app_maintainence_msg", spelled that way, into the one TextView of text_screen.
 * An intent without that extra leaves the text empty.
 */
package com.app.ratan;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ratan.kalyan.app.R;

/** Shows the maintenance message that HomeActivity hands it. */
public class Maintenance extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_screen);
        TextView text = findViewById(R.id.text);
        text.setText(getIntent().getStringExtra("app_maintainence_msg"));
    }
}
