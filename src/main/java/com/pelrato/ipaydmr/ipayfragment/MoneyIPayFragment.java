/*
 * Asks the user for a 10-digit customer mobile number, checks whether that number is registered as
 * a money-transfer sender, and opens the next screen based on the reply. onCreate sets up the
 * session, helpers and progress dialog, and publishes fresh empty history and beneficiary lists
 * into IPayConstant. onCreateView shows the wallet balance, the notice and the display message,
 * then starts the coin animations. Typing exactly ten characters reveals the validate button;
 * tapping it runs validateNumber and then QueryRegistration, and onStatus handles the request's
 * reply. onUpdate repaints the balance whenever this fragment is notified as the
 * BalUpdateListener.
 */
package com.pelrato.ipaydmr.ipayfragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelrato.R;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.config.Common;
import com.pelrato.config.CommonsObjects;
import com.pelrato.fancydialog.Animation;
import com.pelrato.fancydialog.FancyAlertDialogListener;
import com.pelrato.fancydialog.FancyAlertDialogs;
import com.pelrato.fancydialog.Icon;
import com.pelrato.ipaydmr.activity.IPayCreateSenderActivity;
import com.pelrato.ipaydmr.activity.IPayCreateSenderIsVerifiedActivity;
import com.pelrato.ipaydmr.activity.IPayTabsActivity;
import com.pelrato.ipaydmr.ipayrequestmanager.IPayRemitterDetailsRequest;
import com.pelrato.ipaydmr.model.IPayBeneficiaryDetail;
import com.pelrato.ipaydmr.model.IPayGetHistory;
import com.pelrato.ipaydmr.utils.IPayConstant;
import com.pelrato.listener.BalUpdateListener;
import com.pelrato.listener.RequestListener;
import com.pelrato.model.RechargeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The fragment is its own click handler, request callback and balance listener, so the same
 * instance is handed to every place that needs one of these listeners.
 */
public class MoneyIPayFragment extends Fragment implements View.OnClickListener, RequestListener, BalUpdateListener {

    /**
     * A single progress dialog shared by every lookup. showDialog opens it before a request and
     * hideDialog closes it at the start of onStatus.
     */
    public ProgressDialog pDialog;
    public static final String TAG = MoneyIPayFragment.class.getSimpleName();
    public SessionManager session;
    /**
     * Set to this in onCreate; QueryRegistration passes it to the remitter request as the callback
     * target.
     */
    public RequestListener requestListener;
    public BalUpdateListener balUpdateListener_ipay;
    public Common common;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Created empty in onCreate and placed into IPayConstant by reference, so any code that reads
     * IPayConstant.IPAY_GETHISTORY works on this same list object.
     */
    public List<IPayGetHistory> gethistory;
    /**
     * Shared through IPayConstant.IPAY_BENEFICIARYDETAIL by reference, in the same way as
     * gethistory.
     */
    public List<IPayBeneficiaryDetail> beneficiarydetail;
    public Intent intent;
    public View view;
    public EditText inputCustomer;
    public TextInputLayout inputLayoutCustomer;
    public TextView ipaymsg, dmr, validate, marqueetext;
    /**
     * Thirteen coin views; coinanimation gives each one its own frame animation.
     */
    public ImageView coin0, coin1, coin2, coin3, coin4, coin5, coin6, coin7, coin8, coin9, coin10, coin11, coin12;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestListener = this;
        balUpdateListener_ipay = this;
        // Registered as a static listener so balance updates from elsewhere reach this fragment;
        // each new instance replaces the previous one, and onDetach clears its own entry.
        AppConfig.BALUPDATELISTENER_IPAY = this;
        session = new SessionManager(getActivity());
        common = new Common(getActivity());
        // Resets the shared AppConfig.POSITION to 0 each time this fragment is created.
        AppConfig.POSITION = 0;
        gethistory = new ArrayList<>();
        beneficiarydetail = new ArrayList<>();
        // Replaces any lists the constants held from an earlier instance with this instance's new
        // empty lists.
        IPayConstant.IPAY_BENEFICIARYDETAIL = beneficiarydetail;
        IPayConstant.IPAY_GETHISTORY = gethistory;
        pDialog = new ProgressDialog(getActivity());
        // The dialog cannot be cancelled, so the wait stays on screen until hideDialog closes it
        // after a reply.
        pDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_ipaymoney, container, false);
        coordinatorLayout = view.findViewById(R.id.coordinatoripay);
        coin0 = view.findViewById(R.id.coin0);
        coin1 = view.findViewById(R.id.coin1);
        coin2 = view.findViewById(R.id.coin2);
        coin3 = view.findViewById(R.id.coin3);
        coin4 = view.findViewById(R.id.coin4);
        coin5 = view.findViewById(R.id.coin5);
        coin6 = view.findViewById(R.id.coin6);
        coin7 = view.findViewById(R.id.coin7);
        coin8 = view.findViewById(R.id.coin8);
        coin9 = view.findViewById(R.id.coin9);
        coin10 = view.findViewById(R.id.coin10);
        coin11 = view.findViewById(R.id.coin11);
        coin12 = view.findViewById(R.id.coin12);

        ipaymsg = (TextView) view.findViewById(R.id.ipaymsg);
        inputLayoutCustomer = (TextInputLayout) view.findViewById(R.id.input_layout_customernumber);
        inputCustomer = (EditText) view.findViewById(R.id.customer_no);
        validate = (TextView) view.findViewById(R.id.validate);
        dmr = (TextView) view.findViewById(R.id.dmr);
        marqueetext = (TextView) view.findViewById(R.id.marqueetext);
        // The notice from the session is parsed as HTML. Setting the view selected lets a marquee
        // TextView scroll.
        marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
        marqueetext.setSelected(true);
        // The flag must equal the exact string "true" to show the separate DMR balance; any other
        // value shows the main user balance. The stored text is parsed with Double.valueOf and
        // printed back, so "150" appears as "150.0". A value that cannot be parsed throws from
        // here.
        if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
            dmr.setText(getActivity().getResources().getString(R.string.dmr_wallet) + "\n" + AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
        } else {
            dmr.setText(getActivity().getResources().getString(R.string.dmr_wallet) + "\n" + AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
        }

        // IPayConstant.IPAYDMR must already be set before this view is built, because
        // getDisplaymessage is called on it directly.
        ipaymsg.setText(IPayConstant.IPAYDMR.getDisplaymessage());

        // Only the validate button is wired to onClick. Every other id falls to the default
        // branch.
        view.findViewById(R.id.validate).setOnClickListener(this);
        // The animations start once each time the view is created.
        coinanimation();


        // The watcher shows or hides the validate button as the text length changes.
        inputCustomer.addTextChangedListener(new MyTextWatcher(inputCustomer));

        return view;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.validate:
                    try {
                        // The same trimmed text is validated, saved to the session and sent.
                        // Leading and trailing spaces therefore never reach the request. The
                        // number is saved before the request is made, so it stays stored whatever
                        // the reply.
                        if (validateNumber()) {
                            session.setIPayCustomerNumber(inputCustomer.getText().toString().trim());
                            QueryRegistration(inputCustomer.getText().toString().trim());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns true only when the trimmed text has at least 10 characters. Empty text shows one
     * error message, and 1 to 9 characters shows another. For example, "98765" (length 5) gets the
     * second error and returns false, while "9876543210" clears the error and returns true. Only
     * the length is checked, not the characters.
     */
    public final boolean validateNumber() {
        try {
            if (inputCustomer.getText().toString().trim().length() < 1) {
                inputLayoutCustomer.setError(getString(R.string.err_msg_cust_number));
                requestFocus(inputCustomer);
                return false;
            } else if (inputCustomer.getText().toString().trim().length() <= 9) {
                inputLayoutCustomer.setError(getString(R.string.err_msg_cust_numberp));
                requestFocus(inputCustomer);
                return false;
            } else {
                // Turning the error off removes any message left from an earlier failed attempt.
                inputLayoutCustomer.setErrorEnabled(false);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            // A failure while validating also returns false, so no request is sent.
            return false;
        }
    }

    /**
     * Forces the soft keyboard to stay visible only when the view actually takes focus, so the
     * user can correct the number at once.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    /**
     * Sends the lookup only when the network check passes. Otherwise it shows a warning dialog and
     * sends nothing; the progress dialog is never shown on that path, so it needs no hiding.
     */
    public final void QueryRegistration(final String number) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage(getResources().getString(R.string.please_wait));
                // The isShowing guard in showDialog prevents a second show when the button is
                // tapped twice.
                showDialog();

                // The parameter names come from session methods. The values are the API token, the
                // mobile number and the response format.
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put(session.PARAM_API(), session.getUSER_API_TOKEN());
                stringMap.put(session.PARAM_IPAY_MOBILE(), number);
                stringMap.put(session.PARAM_FORMAT(), session.PARAM_JSONFILE());

                // The URL joins the domain, the service path and the remitter-details endpoint,
                // all taken from the session. The callback target is this fragment, and its
                // onStatus handles the outcome.
                IPayRemitterDetailsRequest.getInstance(getActivity()).serverRequest(requestListener, session.getDomain() + session.IPAY_WS() + session.IPAY_REMITTER_DETAILS(), stringMap);

            } else {

                // Both button handlers are empty, so this dialog only informs the user and
                // triggers no further step.
                new FancyAlertDialogs.Builder(getActivity())
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_internet_connection))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onStatus(String status, String message) {
        try {
            // The progress dialog is hidden first, whatever the status, so it never stays up after
            // a reply.
            hideDialog();

            // "TXN" means the number was found. The next screen depends on the session's verified
            // flag as read at this moment: "0" opens the verification screen, and any other value
            // opens the tabs screen.
            if (status.equals("TXN")) {

                // Clearing the text also fires the watcher, which sees length 0. The explicit
                // INVISIBLE keeps the button hidden in any case.
                inputCustomer.setText("");
                validate.setVisibility(View.INVISIBLE);
                if (session.getPref_IPAY_IS_VERIFIED().equals("0")) {
                    startActivity(new Intent(getActivity(), IPayCreateSenderIsVerifiedActivity.class));
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } else {
                    startActivity(new Intent(getActivity(), IPayTabsActivity.class));
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }

            } else if (status.equals("RNF")) {

                inputCustomer.setText("");
                validate.setVisibility(View.INVISIBLE);

                startActivity(new Intent(getActivity(), IPayCreateSenderActivity.class));
                getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

            } else if (status.equals("ERROR")) {

                new FancyAlertDialogs.Builder(getActivity())
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();

            } else {

                new FancyAlertDialogs.Builder(getActivity())
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {

                            }
                        })
                        .build();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * An inner class, so it can reach inputCustomer and validate of the enclosing fragment. Its
     * view field only decides whether an event belongs to the customer field.
     */
    public class MyTextWatcher implements TextWatcher {

        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (view.getId() == R.id.customer_no) {
                try {
                    // Exactly 10 characters, untrimmed so spaces count, shows validate and hides
                    // the keyboard. Both 9 and 11 characters hide the button again.
                    if (inputCustomer.getText().toString().toLowerCase(Locale.getDefault()).length() == 10) {
                        validate.setVisibility(View.VISIBLE);

                        // The input field's window token is what the input method service needs to
                        // close the keyboard.
                        View view = inputCustomer;
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } else {
                        validate.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * The isShowing checks here and in hideDialog make repeated show or hide calls harmless.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the static listener only while it still points to this instance. A newer fragment
        // that has already registered itself stays in place.
        if (AppConfig.BALUPDATELISTENER_IPAY == this) AppConfig.BALUPDATELISTENER_IPAY = null;
    }

    @Override
    public void onUpdate(SessionManager user, RechargeBean rechargeBean, String balType, String rechargeMode) {

        try {
            if (user != null && rechargeBean != null) {
                if (user.getPrefEnableSeparatedmrbalance().equals("true")) {
                    dmr.setText(getActivity().getResources().getString(R.string.dmr_wallet) + "\n" + AppConfig.RUPEE_SIGN + Double.valueOf(user.getDMRBAL()).toString());
                } else {
                    dmr.setText(getActivity().getResources().getString(R.string.dmr_wallet) + "\n" + AppConfig.RUPEE_SIGN + Double.valueOf(user.getUSER_BALANCE()).toString());
                }
            } else {

                if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                    dmr.setText(getActivity().getResources().getString(R.string.dmr_wallet) + "\n" + AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
                } else {
                    dmr.setText(getActivity().getResources().getString(R.string.dmr_wallet) + "\n" + AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                }
            }


            // Initialises the image loader with the default configuration only if nothing has
            // initialised it yet. The isInited check stops a second init on later updates.
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Clears each coin's image, sets its drawable resource as the background, casts it to
     * AnimationDrawable and starts it, in order from 0 to 12. Each R.drawable.coinN must be a
     * frame animation. If the cast or anything else fails at coin k, the catch below stops the
     * method, and coins after k never start.
     */
    public final void coinanimation() {
        try {

            // The image is removed so the animated background underneath can be seen.
            coin0.setImageDrawable(null);
            coin0.setBackgroundResource(R.drawable.coin0);
            AnimationDrawable frameAnimation0 = (AnimationDrawable) coin0.getBackground();
            frameAnimation0.start();

            coin1.setImageDrawable(null);
            coin1.setBackgroundResource(R.drawable.coin1);
            AnimationDrawable frameAnimation1 = (AnimationDrawable) coin1.getBackground();
            frameAnimation1.start();

            coin2.setImageDrawable(null);
            coin2.setBackgroundResource(R.drawable.coin2);
            AnimationDrawable frameAnimation2 = (AnimationDrawable) coin2.getBackground();
            frameAnimation2.start();


            coin3.setImageDrawable(null);
            coin3.setBackgroundResource(R.drawable.coin3);
            AnimationDrawable frameAnimation3 = (AnimationDrawable) coin3.getBackground();
            frameAnimation3.start();


            coin4.setImageDrawable(null);
            coin4.setBackgroundResource(R.drawable.coin4);
            AnimationDrawable frameAnimation4 = (AnimationDrawable) coin4.getBackground();
            frameAnimation4.start();


            coin5.setImageDrawable(null);
            coin5.setBackgroundResource(R.drawable.coin5);
            AnimationDrawable frameAnimation5 = (AnimationDrawable) coin5.getBackground();
            frameAnimation5.start();


            coin6.setImageDrawable(null);
            coin6.setBackgroundResource(R.drawable.coin6);
            AnimationDrawable frameAnimation6 = (AnimationDrawable) coin6.getBackground();
            frameAnimation6.start();


            coin7.setImageDrawable(null);
            coin7.setBackgroundResource(R.drawable.coin7);
            AnimationDrawable frameAnimation7 = (AnimationDrawable) coin7.getBackground();
            frameAnimation7.start();


            coin8.setImageDrawable(null);
            coin8.setBackgroundResource(R.drawable.coin8);
            AnimationDrawable frameAnimation8 = (AnimationDrawable) coin8.getBackground();
            frameAnimation8.start();


            coin9.setImageDrawable(null);
            coin9.setBackgroundResource(R.drawable.coin9);
            AnimationDrawable frameAnimation9 = (AnimationDrawable) coin9.getBackground();
            frameAnimation9.start();


            coin10.setImageDrawable(null);
            coin10.setBackgroundResource(R.drawable.coin10);
            AnimationDrawable frameAnimation10 = (AnimationDrawable) coin10.getBackground();
            frameAnimation10.start();


            coin11.setImageDrawable(null);
            coin11.setBackgroundResource(R.drawable.coin11);
            AnimationDrawable frameAnimation11 = (AnimationDrawable) coin11.getBackground();
            frameAnimation11.start();

            // The last coin. Adding a coin means adding a view field, a findViewById in
            // onCreateView and a block like this one.
            coin12.setImageDrawable(null);
            coin12.setBackgroundResource(R.drawable.coin12);
            AnimationDrawable frameAnimation12 = (AnimationDrawable) coin12.getBackground();
            frameAnimation12.start();


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
