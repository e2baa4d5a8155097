package com.pelrato.usingupi.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrato.R;
import com.pelrato.model.TabBean;

import java.util.List;

/**
 * Payment options of the add money dialog: icon, title and description on the option's colour.
 */
public class ClareApisAdapter extends BaseAdapter {

    public List<TabBean> TAB_LIST;
    public LayoutInflater LAYOUT_INFLATER;

    /**
     * The caller passes "0" as the last argument; no option depends on it.
     */
    public ClareApisAdapter(Context context, List<TabBean> list, String type) {
        this.TAB_LIST = list;
        this.LAYOUT_INFLATER = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return TAB_LIST.size();
    }

    @Override
    public Object getItem(int position) {
        return TAB_LIST.get(position);
    }

    @Override
    public long getItemId(int position) {
        return TAB_LIST.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LAYOUT_INFLATER.inflate(R.layout.list_clareapis, viewGroup, false);
        }
        TabBean tab = TAB_LIST.get(position);
        // The colour is a #RRGGBB text such as "#eef5ff".
        view.setBackgroundColor(Color.parseColor(tab.getColour()));
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(tab.getIcon());
        ((TextView) view.findViewById(R.id.title)).setText(tab.getTitle());
        ((TextView) view.findViewById(R.id.desc)).setText(tab.getDesc());
        return view;
    }
}
