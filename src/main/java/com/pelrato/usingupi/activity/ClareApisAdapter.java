package com.pelrato.usingupi.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrato.R;
import com.pelrato.adapter.ReportsAdapter;
import com.pelrato.model.TabBean;

import java.util.List;

/**
 * Payment options of the add money dialog: the icon and title tile of ReportsAdapter, with a
 * description, on the option's colour.
 */
public class ClareApisAdapter extends ReportsAdapter {

    /**
     * The caller passes "0" as the last argument; no option depends on it.
     */
    public ClareApisAdapter(Context context, List<TabBean> list, String type) {
        super(context, list, type);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(CONTEXT).inflate(R.layout.list_clareapis, viewGroup, false);
        }
        super.getView(position, view, viewGroup);
        TabBean tab = TAB_LIST.get(position);
        // The colour is a #RRGGBB text such as "#eef5ff".
        view.setBackgroundColor(Color.parseColor(tab.getColour()));
        ((TextView) view.findViewById(R.id.desc)).setText(tab.getDesc());
        return view;
    }
}
