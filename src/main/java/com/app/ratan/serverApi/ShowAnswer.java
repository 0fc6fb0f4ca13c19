/*
 * Serves as the one Retrofit callback for the read-only screens. Each screen passes the view to
 * fill and the keys to read, and the view's type alone picks text mode or list mode. Controller
 * delivers callbacks on the main thread, so the view is updated directly here.
 */
package com.app.ratan.serverApi;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a call's answer: in a TextView the string under its one key, in a ListView a row for each
 * item of "result" with the keys' values on one line. A failed call or an error status shows a toast.
 */
public class ShowAnswer implements Callback<JsonObject> {

    private final View view;
    /**
     * With a TextView only keys[0] is read, so at least one key must be given; with a list every
     * key becomes a column, in the order given.
     */
    private final String[] keys;

    public ShowAnswer(View view, String... keys) {
        this.view = view;
        this.keys = keys;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // An error status has no body; that, or an answer without its key, is a failed call.
        if (response.body() == null || !response.body().has(view instanceof TextView ? keys[0] : "result")) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // A ListView is not a TextView, so this branch serves only the single-text screens; the
        // key check above already guaranteed keys[0] is present.
        if (view instanceof TextView) {
            ((TextView) view).setText(response.body().get(keys[0]).getAsString());
            return;
        }
        // Each item of "result" becomes one row; twoItems("title", "msg", "date") yields "title1
        // msg1   date1" and "title2   msg2   date2".
        ArrayList<String> rows = new ArrayList<>();
        for (JsonElement item : response.body().getAsJsonArray("result")) {
            StringBuilder row = new StringBuilder();
            for (String key : keys) {
                // The separator is skipped while the row is still empty, so it goes only between
                // columns, never before the first.
                row.append(row.length() > 0 ? "   " : "").append(item.getAsJsonObject().get(key).getAsString());
            }
            // A new ArrayAdapter is set for each answer, replacing any earlier rows instead of
            // appending to them.
            rows.add(row.toString());
        }
        ((ListView) view).setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // The toast uses the view's context, so it works the same for activity and fragment
        // screens.
        Toast.makeText(view.getContext(), "Something went wrong.... Try again later", Toast.LENGTH_SHORT).show();
    }
}
