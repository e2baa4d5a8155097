/*
 * Shows circle titles in list_circle rows taken straight from the caller's list. filter clears and
 * refills that same list, so the caller sees its contents change with every search. The snapshot
 * in arraylist keeps the full set to refill from.
 */
package com.pelrato.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrato.R;
import com.pelrato.model.StateListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * RecyclerView adapter for the circle list. filter() narrows the given list in place to the
 * circles whose lower-cased name contains the (lower-case) text, from a copy of the full list
 * taken at construction.
 */
public class SelectCircleAdapter extends RecyclerView.Adapter<SelectCircleAdapter.ViewHolder> {

    public final Activity CONTEXT;
    public final List<StateListBean> STATE_LIST;
    public final List<StateListBean> arraylist;

    public SelectCircleAdapter(Activity context, List<StateListBean> list) {
        this.CONTEXT = context;
        this.STATE_LIST = list;
        // A snapshot: circles added to the caller's list after construction are lost at the next
        // filter.
        this.arraylist = new ArrayList<>(list);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.circle_title);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(CONTEXT).inflate(R.layout.list_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(STATE_LIST.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return STATE_LIST.size();
    }

    /**
     * charText is compared as given. The titles are lower-cased but the query is not, so "del"
     * finds "Delhi" while "Del" finds nothing.
     */
    public void filter(String charText) {
        STATE_LIST.clear();
        for (StateListBean bean : arraylist) {
            // An empty query is contained in every title, so it restores the whole snapshot.
            if (bean.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                STATE_LIST.add(bean);
            }
        }
        notifyDataSetChanged();
    }
}
