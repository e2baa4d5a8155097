/*
 * Tab page whose whole view is a single TextView holding the icon_payment string resource; nothing
 * is inflated or loaded.
 */
package com.pelrato.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelrato.R;

/**
 * A tab page that shows its own name.
 */
public class PaymentrequestFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built from getActivity(), so the fragment must be attached when its view is created.
        TextView page = new TextView(getActivity());
        page.setText(getResources().getString(R.string.icon_payment));
        return page;
    }
}
