/*
 * Fills list_hometab rows from TabBean items, the same layout HomeTabAdapter uses, inflating them
 * through the constructor's context.
 */
package com.pelrato.adapter;

import android.content.Context;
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
 * GridView adapter for icon and title tiles.
 */
public class ReportsAdapter extends BaseAdapter {

    public final Context CONTEXT;
    public final List<TabBean> TAB_LIST;

    public ReportsAdapter(Context context, List<TabBean> list, String type) {
        this.CONTEXT = context;
        // The caller's list is held, not copied; edits to it appear after notifyDataSetChanged.
        this.TAB_LIST = list;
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
        // Item ids are each tab's getId(), not its position.
        return TAB_LIST.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when none is recycled; the icon and title are set either
        // way.
        if (convertView == null) {
            convertView = LayoutInflater.from(CONTEXT).inflate(R.layout.list_hometab, parent, false);
        }
        // Read once per call and used for both fields.
        TabBean tab = TAB_LIST.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(tab.getIcon());
        ((TextView) convertView.findViewById(R.id.title)).setText(tab.getTitle());
        return convertView;
    }
}
