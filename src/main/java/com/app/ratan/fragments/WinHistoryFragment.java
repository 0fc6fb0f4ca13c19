/*
 * Inflates the ListView, posts the user body to win_history and returns the list straight away.
 * ShowAnswer later fills five columns for each win: game_name, digit, points, win_amount and date.
 * A failed call or an answer without "result" leaves the list empty and shows the failure toast.
 */
package com.app.ratan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.ratan.serverApi.ShowAnswer;
import com.app.ratan.serverApi.controller;
import com.ratan.kalyan.app.R;

/** Lists the user's wins. */
public class WinHistoryFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.list_screen, container, false);
        controller.getInstance().getApi().winHistory(controller.userBody(requireContext()))
                .enqueue(new ShowAnswer(list, "game_name", "digit", "points", "win_amount", "date"));
        return list;
    }
}
