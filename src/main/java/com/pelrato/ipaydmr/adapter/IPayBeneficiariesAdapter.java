/*
 * Shows a list of money-transfer beneficiaries in a sticky-header list and handles each row's
 * validate, transfer and delete buttons. getView fills rows from the live list and tags every
 * button with its row position, and onClick reads that tag back to find the beneficiary. Validate
 * and transfer move straight to another screen. Delete asks for confirmation, sends a removal
 * request through DeactivateBeneficiary, and receives the reply in onStatus, because the adapter
 * registers itself as the request listener. filter rebuilds the live list from a snapshot taken in
 * the constructor.
 */
package com.pelrato.ipaydmr.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.pelrato.R;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.config.CommonsObjects;
import com.pelrato.fancydialog.Animation;
import com.pelrato.fancydialog.FancyAlertDialogListener;
import com.pelrato.fancydialog.FancyAlertDialogs;
import com.pelrato.fancydialog.Icon;
import com.pelrato.ipaydmr.activity.IPayOTPActivity;
import com.pelrato.ipaydmr.activity.IPayTabsActivity;
import com.pelrato.ipaydmr.activity.IPayTransferActivity;
import com.pelrato.ipaydmr.ipayrequestmanager.IPayBeneficiaryRemoveRequest;
import com.pelrato.ipaydmr.model.IPayBeneficiaryDetail;
import com.pelrato.listener.BalUpdateListener;
import com.pelrato.listener.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * One instance is the data source, the header source, the click handler for every row button and
 * the request callback target. All per-screen state for these roles therefore lives in its fields.
 */
public class IPayBeneficiariesAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener,RequestListener {

    public static final String TAG = IPayBeneficiariesAdapter.class.getSimpleName();
    /**
     * Every navigation path casts this to Activity to start screens and finish itself, so the
     * adapter must be created with an Activity context.
     */
    public final Context CONTEXT;

    /**
     * This is the live list that getCount and getView read and that filter clears and refills. It
     * is the same list object the caller passed in, so filtering changes the caller's list as
     * well.
     */
    public List<IPayBeneficiaryDetail> IPAY_BENEFICIARIES_LIST;

    /**
     * Always points at this adapter, so the removal request's reply arrives in onStatus.
     */
    public RequestListener _requestListener;
    /**
     * A single non-cancellable progress dialog is reused for every request. showDialog and
     * hideDialog check isShowing so that repeated calls neither stack nor fail.
     */
    public ProgressDialog pDialog;
    public SessionManager session;
    public BalUpdateListener custom_balUpdateListener, money_balUpdateListener;
    public LayoutInflater LAYOUT_INFLATER;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public Toolbar toolbar;

    /**
     * A snapshot of the full list taken at construction. filter always searches this copy rather
     * than the live list, so a narrower search never loses entries. For example, with 10 entries,
     * filtering "sb" may leave 3 in the live list, and filtering "" restores all 10 from here.
     */
    public List<IPayBeneficiaryDetail> arraylist;
    public List<IPayBeneficiaryDetail> loadlist;

    /**
     * Both copies are made from the list as it stands now. Entries the caller adds to the list
     * later never reach the snapshot, so filter would drop them.
     */
    public IPayBeneficiariesAdapter(Context context, List<IPayBeneficiaryDetail> list,
                                    BalUpdateListener custom_balUpdateListener,
                                    BalUpdateListener money_balUpdateListener) {
        this.CONTEXT = context;
        this.IPAY_BENEFICIARIES_LIST = list;
        this._requestListener = this;
        this.session = new SessionManager(this.CONTEXT);
        this.custom_balUpdateListener = custom_balUpdateListener;
        this.money_balUpdateListener = money_balUpdateListener;
        this.pDialog = new ProgressDialog(this.CONTEXT);
        this.pDialog.setCancelable(false);
        this.LAYOUT_INFLATER = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(IPAY_BENEFICIARIES_LIST);
        this.loadlist = new ArrayList<>();
        this.loadlist.addAll(IPAY_BENEFICIARIES_LIST);
    }

    @Override
    public int getCount() {
        // The row count follows the live, possibly filtered list rather than the base adapter's
        // own storage.
        return IPAY_BENEFICIARIES_LIST.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation, child lookups and listener wiring happen only when no recycled row is
        // supplied. The same listener serves every row, because onClick identifies the row from
        // the tag set further down, not from the listener.
        if (view == null) {
            view = LAYOUT_INFLATER.inflate(R.layout.list_ipaybenef, viewGroup, false);
            holder = new ViewHolder();
            holder.nickname = (TextView) view.findViewById(R.id.nickname);
            holder.active = (ImageView) view.findViewById(R.id.active);
            holder.bank = (TextView) view.findViewById(R.id.bank);
            holder.ifsc = (TextView) view.findViewById(R.id.ifsc);
            holder.accountnumber = (TextView) view.findViewById(R.id.accountnumber);
            holder.last_success_date = (TextView) view.findViewById(R.id.last_success_date);
            holder.last_success_name = (TextView) view.findViewById(R.id.last_success_name);
            holder.last_success_imps = (TextView) view.findViewById(R.id.last_success_imps);
            holder.validates = (TextView) view.findViewById(R.id.validates);
            holder.trans = (TextView) view.findViewById(R.id.trans);
            holder.del = (TextView) view.findViewById(R.id.del);
            holder.validates.setOnClickListener(this);
            holder.trans.setOnClickListener(this);
            holder.del.setOnClickListener(this);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Any binding error is logged to Crashlytics, and the row is returned as far as it was
        // bound instead of crashing the list.
        try {
            if (IPAY_BENEFICIARIES_LIST.size() > 0 && IPAY_BENEFICIARIES_LIST != null) {
                holder.nickname.setText(IPAY_BENEFICIARIES_LIST.get(position).getName());
                // Status "1" marks an active beneficiary and shows the active icon and the
                // transfer button. Any other status shows the validate button instead, so a row
                // shows exactly one of transfer or validate.
                if (IPAY_BENEFICIARIES_LIST.get(position).getStatus().equals("1")) {
                    holder.active.setVisibility(View.VISIBLE);
                    holder.trans.setVisibility(View.VISIBLE);
                    holder.validates.setVisibility(View.GONE);
                } else {
                    holder.active.setVisibility(View.GONE);
                    holder.trans.setVisibility(View.GONE);
                    holder.validates.setVisibility(View.VISIBLE);
                }
                holder.bank.setText(IPAY_BENEFICIARIES_LIST.get(position).getBank());
                holder.ifsc.setText(IPAY_BENEFICIARIES_LIST.get(position).getIfsc());
                holder.accountnumber.setText(IPAY_BENEFICIARIES_LIST.get(position).getAccount());
                holder.last_success_date.setText(IPAY_BENEFICIARIES_LIST.get(position).getLast_success_date());
                holder.last_success_name.setText(IPAY_BENEFICIARIES_LIST.get(position).getLast_success_name());
                // A transfer-mode code of "1" shows IMPS, "0" shows NEFT, and any other text shows
                // N/A. A null code throws and is caught below.
                if (IPAY_BENEFICIARIES_LIST.get(position).getLast_success_imps().equals("1"))
                    holder.last_success_imps.setText("IMPS");
                else if (IPAY_BENEFICIARIES_LIST.get(position).getLast_success_imps().equals("0"))
                    holder.last_success_imps.setText("NEFT");
                else
                    holder.last_success_imps.setText("N/A");
                // Positions are re-tagged on every bind because recycled rows still carry the
                // position of the row they last showed. Without this, clicks would act on the
                // wrong beneficiary.
                holder.validates.setTag(position);
                holder.trans.setTag(position);
                holder.del.setTag(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;
    }

    /**
     * Caches the child views of a row so that findViewById runs only when the row is first
     * inflated.
     */
    public static class ViewHolder {
        public TextView nickname, bank, ifsc, accountnumber, last_success_date, last_success_name, last_success_imps, validates, trans, del, type;
        public ImageView active;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            // The header layout is inflated without binding any data, so the holder has nothing to
            // cache.
            convertView = LayoutInflater.from(CONTEXT).inflate(R.layout.list_header, viewGroup, false);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Integer division puts rows into blocks of 100. Positions 0 to 99 share header id 0, and
        // positions 100 to 199 share header id 1.
        return position / 100;
    }

    public static class HeaderViewHolder {
    }

    /**
     * bencode holds the id chosen for deletion so that onStatus can still pass it on when the
     * asynchronous reply arrives.
     */
    public String trans_no = "", bencode = "";
    public Intent intent;

    @Override
    public void onClick(View view) {
        try {
            // This is the position stored by getView. A clicked view without an Integer tag throws
            // here, and the exception is logged.
            final int position = (int) view.getTag();
            switch (view.getId()) {
                // After the user confirms, validate opens the OTP screen with the beneficiary id,
                // an empty OTP reference and the remove flag "false", then finishes the current
                // screen.
                case R.id.validates:
                    new FancyAlertDialogs.Builder(CONTEXT)
                            .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                            .setTitle(CONTEXT.getResources().getString(R.string.title))
                            .setMessage(CONTEXT.getResources().getString(R.string.ACTIVE))
                            .setNegativeBtnText(CONTEXT.getResources().getString(R.string.no))
                            .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                            .setPositiveBtnText(CONTEXT.getResources().getString(R.string.yes))
                            .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                    Intent otpIntent = new Intent(CONTEXT, IPayOTPActivity.class);
                                    // The position was captured at click time. The list is read
                                    // only when the user confirms, so a filter applied in between
                                    // would change which entry that position refers to.
                                    otpIntent.putExtra(AppConfig.IPAY_INTENT_BENEFICIARY_ID, IPAY_BENEFICIARIES_LIST.get(position).getId());
                                    otpIntent.putExtra(AppConfig.IPAY_INTENT_OTPREFERENCE, "");
                                    otpIntent.putExtra(AppConfig.IPAY_INTENT_BENEFICIARY_REMOVE, "false");
                                    ((Activity) CONTEXT).startActivity(otpIntent);
                                    ((Activity) CONTEXT).finish();
                                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                }
                            })
                            .build();
                    break;
                // Transfer needs no confirmation. It passes the id, name, account, bank and IFSC
                // of the tapped row to the transfer screen and finishes the current one.
                case R.id.trans:
                    Intent intent = new Intent(CONTEXT, IPayTransferActivity.class);
                    intent.putExtra(AppConfig.IPAY_INTENT_BENCODE, IPAY_BENEFICIARIES_LIST.get(position).getId());
                    intent.putExtra(AppConfig.IPAY_INTENT_NAME, IPAY_BENEFICIARIES_LIST.get(position).getName());
                    intent.putExtra(AppConfig.IPAY_INTENT_NO, IPAY_BENEFICIARIES_LIST.get(position).getAccount());
                    intent.putExtra(AppConfig.IPAY_INTENT_BANK, IPAY_BENEFICIARIES_LIST.get(position).getBank());
                    intent.putExtra(AppConfig.IPAY_INTENT_IFSC, IPAY_BENEFICIARIES_LIST.get(position).getIfsc());
                    ((Activity) CONTEXT).startActivity(intent);
                    ((Activity) CONTEXT).finish();
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
                // Delete asks for confirmation first. Only the positive button starts the removal
                // request, and the negative button just closes the dialog.
                case R.id.del:
                    new FancyAlertDialogs.Builder(CONTEXT)
                            .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                            .setTitle(CONTEXT.getResources().getString(R.string.are))
                            .setMessage(CONTEXT.getResources().getString(R.string.del))
                            .setNegativeBtnText(CONTEXT.getResources().getString(R.string.no))
                            .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                            .setPositiveBtnText(CONTEXT.getResources().getString(R.string.yes))
                            .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                    // Stored in the field before the request is sent because
                                    // onStatus reads it, not the argument, when building the OTP
                                    // intent.
                                    bencode = IPAY_BENEFICIARIES_LIST.get(position).getId();
                                    DeactivateBeneficiary(bencode);
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                }
                            })
                            .build();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the request only when the network check passes. It shows the progress dialog, builds
     * the parameters from the session's API token, remitter id, the given beneficiary id and the
     * format, and posts them to the session domain joined with the service path and the remove
     * endpoint. The reply comes back through _requestListener, which is onStatus. With no
     * connection it shows an alert whose buttons only close it.
     */
    public final void DeactivateBeneficiary(String bencode) {
        try {
            // When this check fails, no progress dialog is shown, so onStatus is never expected to
            // hide one on that path.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(CONTEXT.getResources().getString(R.string.please_wait));
                showDialog();
                Map<String, String> params = new HashMap<>();
                params.put(session.PARAM_API(), session.getUSER_API_TOKEN());
                params.put(session.PARAM_IPAY_REMITTER_ID(), session.getPref_IPAY_ID());
                params.put(session.PARAM_IPAY_BENEFICIARY_ID(), bencode);
                params.put(session.PARAM_FORMAT(), session.PARAM_JSONFILE());
                IPayBeneficiaryRemoveRequest.getInstance(CONTEXT)
                        .serverRequest(_requestListener, session.getDomain() +
                                session.IPAY_WS() + session.IPAY_BENEFICIARY_REMOVE(), params);
            } else {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(CONTEXT.getString(R.string.oops))
                        .setMessage(CONTEXT.getString(R.string.no_internet_connection))
                        .setNegativeBtnText(CONTEXT.getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(CONTEXT.getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp),
                                Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        }).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The progress dialog is hidden first, whatever the outcome. "SEND" means an OTP was issued:
     * the OTP screen opens with the stored bencode, the message as the OTP reference and the
     * remove flag "true". "0" shows a success alert. Any other status shows a warning with the
     * server message and keeps the user on this screen.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            if (status.equals("SEND")) {
                intent = new Intent(CONTEXT, IPayOTPActivity.class);
                intent.putExtra(AppConfig.IPAY_INTENT_BENEFICIARY_ID, bencode);
                intent.putExtra(AppConfig.IPAY_INTENT_OTPREFERENCE, message);
                intent.putExtra(AppConfig.IPAY_INTENT_BENEFICIARY_REMOVE, "true");
                ((Activity) CONTEXT).startActivity(intent);
                ((Activity) CONTEXT).finish();
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else {
                if (status.equals("0")) {
                    new FancyAlertDialogs.Builder(CONTEXT)
                            .setBackgroundColor(Color.parseColor(AppConfig.SUCCESS))
                            .setTitle(CONTEXT.getString(R.string.success))
                            .setMessage(message)
                            .setNegativeBtnText(CONTEXT.getResources().getString(R.string.cancel))
                            .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                            .setPositiveBtnText(CONTEXT.getResources().getString(R.string.ok))
                            .setPositiveBtnBackground(Color.parseColor(AppConfig.SUCCESS))
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_success),
                                    Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                    // Both success buttons reopen the tabs screen and finish this
                                    // one. These two starts use no slide transition, unlike the
                                    // other navigation paths.
                                    CONTEXT.startActivity(new Intent(CONTEXT, IPayTabsActivity.class));
                                    ((Activity) CONTEXT).finish();
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                    CONTEXT.startActivity(new Intent(CONTEXT, IPayTabsActivity.class));
                                    ((Activity) CONTEXT).finish();
                                }
                            }).build();
                } else {
                    new FancyAlertDialogs.Builder(CONTEXT)
                            .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                            .setTitle(CONTEXT.getString(R.string.oops))
                            .setMessage(message)
                            .setNegativeBtnText(CONTEXT.getResources().getString(R.string.cancel))
                            .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                            .setPositiveBtnText(CONTEXT.getResources().getString(R.string.ok))
                            .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp),
                                    Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick() {
                                }
                            }).OnNegativeClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {
                        }
                    }).build();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the dialog only if it is not already visible, so a second request never stacks a
     * second show.
     */
    public final void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Dismisses the dialog only if it is visible, so onStatus can call this safely on every reply.
     */
    public final void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Lowercases the query with the default locale, then clears the live list. An empty query
     * restores the whole snapshot. Otherwise an entry is kept when its name, bank, IFSC or account
     * contains the query, and the else-if chain adds each entry at most once even when several
     * fields match. For example, "SBI" becomes "sbi", so an entry with bank "SBI Main" matches,
     * and so does one named "Asbin".
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            IPAY_BENEFICIARIES_LIST.clear();
            if (charText.length() == 0) {
                IPAY_BENEFICIARIES_LIST.addAll(arraylist);
            } else {
                // A null field in any entry throws here. The live list then keeps only the entries
                // added before the exception, and the adapter is not notified.
                for (IPayBeneficiaryDetail wp : arraylist) {
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        IPAY_BENEFICIARIES_LIST.add(wp);
                    } else if (wp.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        IPAY_BENEFICIARIES_LIST.add(wp);
                    } else if (wp.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        IPAY_BENEFICIARIES_LIST.add(wp);
                    } else if (wp.getAccount().toLowerCase(Locale.getDefault()).contains(charText)) {
                        IPAY_BENEFICIARIES_LIST.add(wp);
                    }
                }
            }
            // Tells the list view that the count and the rows changed, so it redraws from the
            // refilled live list.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " FILTER");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
