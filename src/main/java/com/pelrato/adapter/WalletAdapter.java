package com.pelrato.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrato.R;
import com.pelrato.config.AppConfig;
import com.pelrato.listener.HistoryListener;
import com.pelrato.model.HistoryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Wallet history rows (remark, amount and type, timestamp, balance after the entry) under sticky
 * headers, one header per day. The list comes in the server's order, newest first, so each day's
 * entries are already together.
 */
public class WalletAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public static final String TAG = WalletAdapter.class.getSimpleName();

    public final LayoutInflater LAYOUT_INFLATER;

    // The rows shown, and the full list that filter() searches.
    public List<HistoryBean> HISTORY_LIST;
    public List<HistoryBean> arraylist;

    public WalletAdapter(Activity activity, List<HistoryBean> list, HistoryListener historyListener,
                         String dateOne, String dateTwo, String extra1, String extra2) {
        this.LAYOUT_INFLATER = LayoutInflater.from(activity);
        this.arraylist = new ArrayList<>(list);
        this.HISTORY_LIST = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        return HISTORY_LIST.size();
    }

    @Override
    public HistoryBean getItem(int position) {
        return HISTORY_LIST.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LAYOUT_INFLATER.inflate(R.layout.wallet_row, viewGroup, false);
            holder = new ViewHolder();
            holder.remark = view.findViewById(R.id.wallet_remark);
            holder.amount = view.findViewById(R.id.wallet_amount);
            holder.time = view.findViewById(R.id.wallet_time);
            holder.balance = view.findViewById(R.id.wallet_balance);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {
            HistoryBean bean = HISTORY_LIST.get(position);
            holder.remark.setText(bean.getRemark());
            holder.amount.setText(AppConfig.RUPEE_SIGN + bean.getAmount() + " " + bean.getType());
            holder.time.setText(bean.getTimestamp());
            holder.balance.setText(AppConfig.RUPEE_SIGN + bean.getBalance());
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;
    }

    public static class ViewHolder {
        public TextView remark, amount, time, balance;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LAYOUT_INFLATER.inflate(R.layout.wallet_header, viewGroup, false);
        }
        ((TextView) convertView).setText(day(HISTORY_LIST.get(position)));
        return convertView;
    }

    // Rows of the same day share a header.
    @Override
    public long getHeaderId(int position) {
        return day(HISTORY_LIST.get(position)).hashCode();
    }

    // The day part of the entry's timestamp (the text before the time).
    public String day(HistoryBean bean) {
        String date = bean.getTimestamp() == null ? "" : bean.getTimestamp().trim();
        int space = date.indexOf(' ');
        return space < 0 ? date : date.substring(0, space);
    }

    /**
     * Ignores case. An empty query shows every entry; otherwise an entry is shown when the query
     * appears in its remark, amount, timestamp, type or balance.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            HISTORY_LIST.clear();
            for (HistoryBean bean : arraylist) {
                String all = bean.getRemark() + " " + bean.getAmount() + " " + bean.getTimestamp() + " " + bean.getType() + " " + bean.getBalance();
                if (all.toLowerCase(Locale.getDefault()).contains(charText)) {
                    HISTORY_LIST.add(bean);
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " FILTER");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
