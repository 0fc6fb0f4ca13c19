/*
 * Builds the fragment's one TextView from its arguments: the "name" value, a line break, then
 * "mobile". requireArguments throws if the fragment was created without a bundle, and a missing
 * key shows as "null".
 */
package com.app.ratan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ratan.kalyan.app.R;

/** Shows the "name" and "mobile" arguments that HomeActivity hands it. */
public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = (TextView) inflater.inflate(R.layout.text_screen, container, false);
        text.setText(requireArguments().getString("name") + "\n" + requireArguments().getString("mobile"));
        return text;
    }
}
