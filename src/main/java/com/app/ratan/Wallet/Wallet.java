/*
 * Builds the screen's text from intent extras: the name and mobile lines always, then a "Withdraw"
 * line and a "Transfer points" line only when their status extra is exactly the string "1".
 */
package com.app.ratan.Wallet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ratan.kalyan.app.R;

/** Shows the user that HomeActivity hands it, and the wallet actions that their statuses allow. */
public class Wallet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_screen);
        StringBuilder lines = new StringBuilder().append(getIntent().getStringExtra("walletUserName"))
                .append("\n").append(getIntent().getStringExtra("walletUserMobile"));
        // The literal comes first, so a missing extra (null) counts as off instead of throwing;
        // withdraw "1" and transfer "0" give three lines: name, mobile, Withdraw.
        if ("1".equals(getIntent().getStringExtra("withdraw_status"))) {
            lines.append("\nWithdraw");
        }
        if ("1".equals(getIntent().getStringExtra("transfer_point_status"))) {
            lines.append("\nTransfer points");
        }
        TextView text = findViewById(R.id.text);
        text.setText(lines);
    }
}
