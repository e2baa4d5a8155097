/*
 * Grid adapter over HomeTabBean tiles; it inflates list_hometab and fills in the icon and title
 * for each position.
 */
package com.pelrato.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrato.R;
import com.pelrato.model.HomeTabBean;

import java.util.List;

/**
 * Tiles of the home grids: an icon over a title.
 */
public class HomeTabAdapter extends BaseAdapter {

    public List<HomeTabBean> TAB_LIST;
    public LayoutInflater LAYOUT_INFLATER;

    /**
     * The callers pass "" as the last argument; no tile depends on it.
     */
    public HomeTabAdapter(Context context, List<HomeTabBean> list, String type) {
        // Kept by reference, not copied, so the caller's later changes show after
        // notifyDataSetChanged.
        this.TAB_LIST = list;
        // The inflater comes from the given context, so tiles inflate with its theme.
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
        // Ids are the beans' own ids, not positions.
        return TAB_LIST.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view is reused as it is; both fields are then reset, so no earlier tile's
        // icon or title remains.
        if (view == null) {
            view = LAYOUT_INFLATER.inflate(R.layout.list_hometab, viewGroup, false);
        }
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(TAB_LIST.get(position).getIcon());
        ((TextView) view.findViewById(R.id.title)).setText(TAB_LIST.get(position).getTitle());
        return view;
    }
}
