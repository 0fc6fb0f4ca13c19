/*
 * Shows the list in HomeActivity's gameDataModels field, one row for each game. The adapter keeps
 * a reference to that same list, not a copy, so changes to the list appear only after showGames
 * notifies the adapter. Assigning a new list to HomeActivity's field would never reach the
 * adapter. Each row is a single TextView of four lines: name, open and close times, open and close
 * results, and market message.
 */
package com.app.ratan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ratan.HomeActivity;
import com.app.ratan.dashboard.gameDataModel;
import com.ratan.kalyan.app.R;

import java.util.List;

/** The home screen: HomeActivity's game list, a row a game. */
public class HomeFragment extends Fragment {

    /**
     * Null until onCreateView runs; showGames then does nothing, and the first bind reads the
     * list's current contents anyway.
     */
    private RecyclerView.Adapter<?> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_home, container, false);
        // Casting requireActivity ties this fragment to HomeActivity as its host; any other host
        // throws ClassCastException here.
        adapter = new GameAdapter(((HomeActivity) requireActivity()).gameDataModels);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /** Shows the list again after HomeActivity has rebuilt it. */
    public void showGames() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static, so it holds no reference to the fragment, only to the shared list.
     */
    static class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<gameDataModel> games;

        GameAdapter(List<gameDataModel> games) {
            this.games = games;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty subclass; no child views are
            // cached because the row is itself the TextView.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A game with times 3 PM and 5 PM, results 128 and *** and message Running reads "3 PM
            // - 5 PM", then "128-***", then "Running" under its name.
            gameDataModel game = games.get(position);
            ((TextView) holder.itemView).setText(game.getGame_name()
                    + "\n" + game.getOpenTime() + " - " + game.getCloseTime()
                    + "\n" + game.getOpenResult() + "-" + game.getCloseResult()
                    + "\n" + game.getMarketMessage());
        }

        @Override
        public int getItemCount() {
            return games.size();
        }
    }
}
