/*
 * Builds the home screen inside a fragment: a notice marquee, a banner slider, balance figures,
 * the last recharge and a grid of service tiles. Which tiles show depends on string flags in the
 * SessionManager and on boolean flags in the stored login response. Every displayed value is read
 * from the session. Replies to the slider, token-check and logout requests all come back to
 * onStatus, which tells them apart by status string. Depending on that string it repaints the
 * views, fills the slider, sends the user to LoginActivity or shows an alert. Refresh and onUpdate
 * show a loader and block touches before the token check, and onStatus lifts both.
 */
package com.pelrato.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import bannerslider.banners.Banner;
import bannerslider.banners.DrawableBanner;
import bannerslider.banners.RemoteBanner;
import bannerslider.events.OnBannerClickListener;
import bannerslider.views.BannerSlider;

import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;
import com.lordafen.aepssdk.ui.splash.SplashActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;
import com.lordafen.aepssdk.util.config.SslPinningConfiguration;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelrato.R;
import com.pelrato.activity.DyanmicActivity;
import com.pelrato.activity.JioBookingActivity;
import com.pelrato.activity.LoadMoneyActivity;
import com.pelrato.activity.LoginActivity;
import com.pelrato.activity.OperatorsActivity;
import com.pelrato.activity.PancardActivity;
import com.pelrato.activity.PaymentRequestActivity;
import com.pelrato.activity.QRActivity;
import com.pelrato.activity.RLoadMoneyActivity;
import com.pelrato.activity.ReportServicesActivity;
import com.pelrato.activity.ScanPayActivity;
import com.pelrato.adapter.HomeTabAdapter;
import com.pelrato.appsession.SessionManager;
import com.pelrato.clare.clareactivity.ClareMoneyActivity;
import com.pelrato.config.AppConfig;
import com.pelrato.config.Common;
import com.pelrato.config.CommonsObjects;
import com.pelrato.fancydialog.Animation;
import com.pelrato.fancydialog.FancyAlertDialogListener;
import com.pelrato.fancydialog.FancyAlertDialogs;
import com.pelrato.fancydialog.Icon;
import com.pelrato.ipaydmr.activity.MoneyIPayActivity;
import com.pelrato.ipaykyc.KYCIPayActivity;
import com.pelrato.listener.BalUpdateListener;
import com.pelrato.listener.RequestListener;
import com.pelrato.model.HomeTabBean;
import com.pelrato.model.RechargeBean;
import com.pelrato.model.TabBean;
import com.pelrato.model.login.LoginResponse;
import com.pelrato.requestmanager.LoginRequest;
import com.pelrato.requestmanager.LogoutRequest;
import com.pelrato.requestmanager.SliderImageRequest;
import com.pelrato.settlement.act.SettlementActivity;
import com.pelrato.usingupi.activity.ClareApisAdapter;
import com.pelrato.usingupi.activity.UsingMobRobIntentUPIActivity;
import com.pelrato.usingupi.activity.UsingMobRobUPIActivity;
import com.pelrato.usingupi.activity.UsingUPICashFreeActivity;
import com.pelrato.usingupi.activity.UsingUPIYesBankActivity;
import com.pelrato.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen showing the balances, the last recharge and the service tiles.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, RequestListener, BalUpdateListener {
    /**
     * Every catch block in this class logs this simple class name to Crashlytics before recording
     * its exception, so reports from this screen can be grouped by it.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();

    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Root view inflated in onCreateView. onClick, userLogin, onStatus and onUpdate find the
     * loader through it, so those paths rely on onCreateView having run first. Inside BBPSService
     * a local variable of the same name hides this field.
     */
    public View view;
    /**
     * Assigned in onCreateView before the slider request goes out, so setBannerSlider has a slider
     * to fill when the 899 reply arrives in onStatus.
     */
    public BannerSlider bannerSlider;

    public FloatingActionButton fab;
    /**
     * Set to this fragment in onCreate and passed to every request helper here (slider, token
     * check, logout). All of their replies therefore arrive in the single onStatus method and are
     * told apart only by the status string.
     */
    public RequestListener requestListener;
    /**
     * Filled in onCreateView and again on a SUCCESS reply. Its layout params are replaced twice
     * during view creation, first to match the parent and then to its measured size.
     */
    public TextView marqueetext;
    /**
     * balUpdateListener holds this fragment. custom_balUpdateListener is only read in onStatus,
     * which skips it while it is null. Code outside this class must set it before it can receive
     * refresh notices.
     */
    public BalUpdateListener balUpdateListener, custom_balUpdateListener;
    /**
     * gridviewtab holds the main tiles and is filled once by PanelIcon. gridviewtabbbps is looked
     * up again in each newly inflated bill dialog, so it only refers to the most recent one.
     */
    public GridView gridviewtab, gridviewtabbbps;
    /**
     * Each adapter is rebuilt whenever its grid is filled. Neither adapter is updated in place, so
     * flag changes only show after a rebuild.
     */
    public HomeTabAdapter adapter, adapterbbps;
    /**
     * Found in onCreateView and repainted by onStatus on a SUCCESS reply, which sets their text
     * without any null check. If onCreateView failed before finding one of them, the exception
     * from that later write is absorbed by onStatus's inner catch.
     */
    public TextView textbox, bal, dmr_bal, today_sales, provider, mn, amt, time, rechargestatus;
    /**
     * Read from the session once, in onCreate, and never reassigned in this class. The tile lists
     * test its flags, so a login response stored later only shows up in a new fragment instance,
     * while the session string flags are re-read each time a list is built.
     */
    public LoginResponse LOGINRESPONSE;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Replaced on every BBPSService call. The dialog itself is kept in a local variable there, so
     * this field only holds the last builder.
     */
    public AlertDialog.Builder builder;
    public Common common;
    /**
     * Source of every displayed value and feature flag. It is created in onCreate, so any member
     * here that runs before onCreate would find it null.
     */
    public SessionManager session;
    public Snackbar snackbar;
    /**
     * Sets no arguments bundle. The fragment gets all of its state from the session once onCreate
     * runs.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Sets up state that exists before any view: the session, the cached login response, both
     * listener fields, the shared balance-listener slot and the image loader. The fragment is
     * already attached at this point, so getActivity() returns the host.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This sets the soft-input mode on the host activity's window, so it keeps the keyboard
        // hidden for the whole activity whenever its window gains focus, not just for this
        // fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        super.onCreate(savedInstanceState);

        session = new SessionManager(getActivity());
        common = new Common(getActivity());
        LOGINRESPONSE = session.LOGIN_RESPONSE();
        requestListener = this;
        balUpdateListener = this;
        // Puts this fragment in a shared static slot so other screens can call onUpdate. Each new
        // instance replaces the previous one there, and onDetach clears its own entry.
        AppConfig.BALUPDATELISTENER = this;
        // Initialise the image loader with the default configuration if not done yet
        ImageLoader instance = ImageLoader.getInstance();
        // The image loader is a single instance shared by the whole process. The guard stops each
        // new fragment instance from configuring it again, and onUpdate repeats the same guard.
        if (!instance.isInited()) {
            instance.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
    }

    /**
     * Clears the shared slot only while it still points at this instance. A newer fragment that
     * registered itself in the meantime keeps its entry, and a detached fragment, whose onUpdate
     * needs both view and getActivity(), can no longer be reached through the slot.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (AppConfig.BALUPDATELISTENER == this) AppConfig.BALUPDATELISTENER = null;
    }

    /**
     * Fills the screen in a fixed order: notice marquee, slider request, service tiles, balances,
     * last recharge, then the two click listeners. Balance and recharge steps share one try, so an
     * exception there stops the remaining steps but still returns the inflated view with the
     * listeners attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // The loader starts hidden. Refresh and onUpdate show it, and onStatus or the offline
        // branch of userLogin hides it again.
        view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
        /*
           Marque TextView
         */
        marqueetext = (TextView) view.findViewById(R.id.marqueetext);
        // Params that fill the parent are applied first. The runnable posted below later replaces
        // them with the view's measured pixel size.
        marqueetext.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A notice of length 0 or 1 hides the marquee. Longer text is parsed as HTML, so a notice
        // such as <b>Sale</b> shows the word Sale in bold rather than showing the tags.
        if (session.getUSER_APP_NOTICE().length() > 1) {
            marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
            marqueetext.setSingleLine(true);
            // Selecting the view gives it the selected state a TextView marquee needs to scroll
            // without holding focus. setSingleLine is required because a marquee only runs on one
            // line.
            marqueetext.setSelected(true);
        } else {
            marqueetext.setVisibility(View.GONE);
        }
        // Runs after the first layout pass, when getWidth and getHeight return measured sizes. A
        // hidden marquee was never laid out, so both values are 0 and its params become 0 by 0.
        marqueetext.post(new Runnable() {
            @Override
            public void run() {
                // Fixing the width and height in pixels here means later text changes, such as a
                // longer notice from a SUCCESS reply, do not resize the view, because this
                // runnable runs only once.
                marqueetext.setLayoutParams(new RelativeLayout.LayoutParams(marqueetext.getWidth(), marqueetext.getHeight()));
            }
        });
        /**
         * SetUp Banner Slider
         */
        bannerSlider = (BannerSlider) view.findViewById(R.id.banner_slider1);
        /**
         * SetUp getslider images
         */
        getsliderimages();
        /**
         * SetUp Panel Icon
         */
        textbox = (TextView) view.findViewById(R.id.textbox);
        // Both textbox and gridviewtab must be found before PanelIcon runs, because it sets the
        // grid's adapter or hides the tab container when no tile is enabled.
        gridviewtab = (GridView) view.findViewById(R.id.gridviewtab);
        PanelIcon();

        textbox.setText(getString(R.string.recharge_paybills));
        // One try covers the balances and the last recharge, so one failure skips everything after
        // it. For example, a balance string that Double.valueOf cannot parse leaves today's sales,
        // the recharge fields and the status unset.
        try {
            bal = (TextView) view.findViewById(R.id.bal);
            dmr_bal = (TextView) view.findViewById(R.id.dmr_bal);
            // The flag is a string and only the exact text true shows the second balance. Values
            // such as TRUE or 1 take the else branch.
            if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                bal.setVisibility(View.VISIBLE);
                view.findViewById(R.id.dmr_bal_text).setVisibility(View.VISIBLE);
                dmr_bal.setVisibility(View.VISIBLE);
                // Going through Double.valueOf(...).toString() reformats the stored text: 150
                // shows as 150.0, 150.50 as 150.5, and any value of 10,000,000 or more switches to
                // exponent form, such as 1.0E7.
                bal.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                dmr_bal.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
            } else {
                // Only the dmr_bal label and value are hidden here. bal keeps whatever visibility
                // the layout gives it.
                bal.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                view.findViewById(R.id.dmr_bal_text).setVisibility(View.GONE);
                dmr_bal.setVisibility(View.GONE);
            }
            today_sales = (TextView) view.findViewById(R.id.today_sales);
            // Today's sales is shown exactly as stored, with no currency prefix or number
            // formatting, unlike the balances above.
            today_sales.setText(session.getPrefTotalsales());
            provider = (TextView) view.findViewById(R.id.recharge_provider);
            provider.setText(session.getUSER_Provider());
            mn = (TextView) view.findViewById(R.id.recharge_mn);
            mn.setText(session.getUSER_MobileNumber());
            amt = (TextView) view.findViewById(R.id.recharge_amount);
            // The amount gets only the currency prefix and no Double conversion, so a stored 10
            // shows as the prefix followed by 10, not 10.0.
            amt.setText(AppConfig.RUPEE_SIGN + session.getUSER_Amt());
            time = (TextView) view.findViewById(R.id.recharge_time);
            rechargestatus = (TextView) view.findViewById(R.id.recharge_status);
            // The time is parsed only when it is non-empty and is not the literal text null. Both
            // checks come before the parse, so an unset time shows an empty label instead of
            // reaching the catch.
            if (!session.getUSER_Time().equals("null") && session.getUSER_Time().length() > 0) {
                // The pattern has no zone, so the text is read in the device's default time zone.
                // DateFormat.parse stops after the seconds, so extra text such as a fraction or an
                // offset is ignored rather than rejected.
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(session.getUSER_Time());
                // The hour is on the 12-hour clock and is followed by an AM/PM marker after a
                // colon, so 14:05 in the afternoon shows as 02:05:PM. Day and month names follow
                // the default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("EE dd MMMM yyyy hh:mm:aa");
                time.setText(sdf.format(date));
            } else {
                time.setText("");
            }

            // Only the exact text FAILED is painted red. Every other status, including an empty
            // one, gets the other colour, and the raw status text is shown in both cases.
            if (session.getUSER_Status().equals("FAILED")) {
                rechargestatus.setTextColor(Color.RED);
                rechargestatus.setText(session.getUSER_Status());
            } else {
                rechargestatus.setTextColor(Color.parseColor("#259b24"));
                rechargestatus.setText(session.getUSER_Status());
            }
        } catch (Exception e) {
            // Any failure above ends here, including a bad balance or time format. The stored time
            // text is then shown unformatted, once the time view has been found.
            if (time != null) time.setText(session.getUSER_Time());
            // Crashlytics receives the tag as a log line and then the exception as a non-fatal
            // report, and printStackTrace writes the stack trace to the device log as well. The
            // same pattern repeats in each catch.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Both views share this fragment's onClick, which tells them apart by view id.
        view.findViewById(R.id.refresh_fab).setOnClickListener(this);
        view.findViewById(R.id.report).setOnClickListener(this);


        return view;

    }

    @Override
    public void onClick(View v) {
        try {
            // The switch goes by the id of the tapped view. Any id other than the two registered
            // ones falls to default and does nothing.
            switch (v.getId()) {

                case R.id.refresh_fab:
                    view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                    // From here the window ignores all touches until onStatus, or userLogin when
                    // offline, clears FLAG_NOT_TOUCHABLE. Every branch of onStatus, and its catch,
                    // clears it.
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    );
                    // The token check goes out with the window already untouchable, so a second
                    // tap cannot send a duplicate request while the first is in flight.
                    userLogin();
                    break;
                case R.id.report:
                    Intent intent = new Intent(getActivity(), ReportServicesActivity.class);
                    getActivity().startActivity(intent);
                    // This pair of enter and exit animations is used by most screens opened from
                    // this fragment. Calling overridePendingTransition right after startActivity
                    // sets the transition for that launch.
                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Requests the slider image URLs from the server.
     */
    public void getsliderimages() {
        try {
            // The network check comes first. When offline, no request is sent, the slider keeps
            // its inflated state and an alert is shown instead.
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                // Initialize a new HashMap instance
                Map<String, String> params = new HashMap<>();
                // On below line we are adding a param for the API token
                params.put(session.PARAM_API(), session.getUSER_API_TOKEN());
                // On below line we are adding a param for format
                params.put(session.PARAM_FORMAT(), session.PARAM_JSONFILE());
                // The URL is the domain, the version path and the slider path joined by plain
                // concatenation with nothing added between them. The reply reaches onStatus, where
                // status 899 builds the slider from Constant.BANNER.
                SliderImageRequest.getInstance(getActivity()).serverRequest(requestListener, session.getDomain() + session.getV5() + session.USER_GETSLIDER_URL(), params);

            } else {

                // Same style of alert as in userLogin and Logout. Both button handlers are empty,
                // so closing it sends no new slider request.
                new FancyAlertDialogs.Builder(getActivity())
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getActivity().getResources().getString(R.string.oops))
                        .setMessage(getActivity().getResources().getString(R.string.no_internet_connection))
                        .setNegativeBtnText(getActivity().getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getActivity().getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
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
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Verifies the user token with the server again.
     */

    public final void userLogin() {
        try {

            // userLogin is reached from the refresh button and from onUpdate when its session and
            // recharge arguments are both non-null. Both callers show the loader and block touches
            // first.
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                // Initialize a new HashMap instance
                HashMap<String, String> params = new HashMap<>();
                // Passes the user name, the string 1, true, the verify-token URL and an empty
                // parameter map. In onStatus, SUCCESS repaints from the session, while LOGINOTP,
                // FAILED and 07 send the user to LoginActivity.
                LoginRequest.getInstance(getActivity()).serverRequest(requestListener, session.getUSER_NAME(), "1", true, session.getDomain() + session.getV5() + AppConfig.VERIFYTOKE_URL, params);

            } else {

                // Both buttons have empty handlers, so no token check follows once the dialog
                // closes; the loader and the touch block set by refresh are cleared first.
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new FancyAlertDialogs.Builder(getActivity())
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getActivity().getResources().getString(R.string.oops))
                        .setMessage(getActivity().getResources().getString(R.string.no_internet_connection))
                        .setNegativeBtnText(getActivity().getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getActivity().getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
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
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Logs the user out of this device, or of all devices when alldevice is true.
     */
    public void Logout(boolean alldevice) {
        try {

            // Reached from onUpdate with header log for a logout on this device or logall for all
            // devices. Both requests send the same token and format parameters and differ only in
            // the URL.
            if (CommonsObjects.networkCheck.checkNow(getActivity())) {

                // Initialize a new HashMap instance
                Map<String, String> params = new HashMap<>();
                // On below line we are adding a param for the API token
                params.put(session.PARAM_API(), session.getUSER_API_TOKEN());

                // On below line we are adding a param for format
                params.put(session.PARAM_FORMAT(), session.PARAM_JSONFILE());

                if (alldevice) {
                    // Nothing here clears the session or leaves the screen. That happens in
                    // onStatus, whose 07 branch overwrites the stored token and opens
                    // LoginActivity, while FAILED and LOGINOTP also open LoginActivity.
                    LogoutRequest.getInstance(getActivity()).serverRequest(requestListener,
                            session.getDomain() + session.getV5() + AppConfig.USER_LOGOUT_ALL, params);
                } else {
                    LogoutRequest.getInstance(getActivity()).serverRequest(requestListener,
                            session.getDomain() + session.getV5() + AppConfig.USER_LOGOUT, params);
                }
            } else {
                // When offline, the logout is simply not sent. The session and the screen stay as
                // they are, and neither of the alert's buttons retries.
                new FancyAlertDialogs.Builder(getActivity())
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_internet_connection))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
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
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * @param response       status code of the finished request
     * @param successMessage message returned with the status
     */

    @Override
    public void onStatus(String response, String successMessage) {
        try {
            // The loader and touch block are lifted before any branch runs, so every status does
            // this, even replies to the slider and logout requests, which never set them.
            view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A null status would throw at equals and be handled by the catch below. Statuses are
            // compared exactly, so success in lower case goes to the final else and shows an
            // alert.
            if (response.equals("SUCCESS")) {
                // The SUCCESS branch parses nothing from the reply and re-reads everything from
                // the session. The request helper therefore has to store the new values before it
                // calls back.
                marqueetext.setText(Html.fromHtml(session.getUSER_APP_NOTICE()));
                marqueetext.setSingleLine(true);
                marqueetext.setSelected(true);

                provider.setText(session.getUSER_Provider());
                mn.setText(session.getUSER_MobileNumber());
                amt.setText(AppConfig.RUPEE_SIGN + session.getUSER_Amt());

                // The inner try keeps a bad time or balance from skipping the listener call after
                // it. custom_balUpdateListener is still notified after this catch runs.
                try {
                    if (!session.getUSER_Time().equals("null") && session.getUSER_Time().length() > 0) {
                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(session.getUSER_Time());
                        SimpleDateFormat sdf = new SimpleDateFormat("EE dd MMMM yyyy hh:mm:aa");
                        time.setText(sdf.format(date));
                    } else {
                        time.setText("");
                    }
                    if (session.getUSER_Status().equals("FAILED")) {
                        rechargestatus.setTextColor(Color.RED);
                        rechargestatus.setText(session.getUSER_Status());
                    } else {
                        rechargestatus.setTextColor(Color.parseColor("#259b24"));
                        rechargestatus.setText(session.getUSER_Status());
                    }
                    // Same balance rule as in onCreateView. Changing how the two balances display
                    // means changing both copies.
                    if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                        bal.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.dmr_bal_text).setVisibility(View.VISIBLE);
                        dmr_bal.setVisibility(View.VISIBLE);
                        bal.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                        dmr_bal.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getDMRBAL()).toString());
                    } else {
                        bal.setText(AppConfig.RUPEE_SIGN + Double.valueOf(session.getUSER_BALANCE()).toString());
                        view.findViewById(R.id.dmr_bal_text).setVisibility(View.GONE);
                        dmr_bal.setVisibility(View.GONE);
                    }
                    today_sales.setText(session.getPrefTotalsales());
                } catch (Exception e) {
                    // On a parse failure the raw stored time replaces the formatted one. For
                    // example, text without the T separator is shown exactly as stored.
                    time.setText(session.getUSER_Time());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
                // The listener gets the session, a null recharge and the strings 1 and 2. This
                // class's own onUpdate would start no token check for that call, because the
                // recharge is null and 1 is neither log nor logall.
                if (custom_balUpdateListener != null)
                    custom_balUpdateListener.onUpdate(session, null, "1", "2");

            } else if (response.equals("LOGINOTP")) {
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // LoginActivity is started before finish, while the host activity is still alive.
                // finish then takes the home screen off the back stack, so Back from login does
                // not return to it.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (response.equals("899")) {
                // The slider reply changes neither the balances nor the current screen. It only
                // rebuilds the banners.
                setBannerSlider();
            } else if (response.equals("07")) {
                // The stored token is overwritten with AppConfig values before LoginActivity
                // opens. The toast uses "" + successMessage, so a null message shows as the text
                // null instead of throwing.
                session.setApiToken(AppConfig.USER_LOGOUT, AppConfig.USER_TOKEN, AppConfig.USER_TOKEN);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                Toast.makeText(getActivity(), "" + successMessage, Toast.LENGTH_LONG).show();
            } else if (response.equals("FAILED")) {
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (response.equals("ERROR")) {
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // ERROR shows the server's message as the alert body. The final else does the same
                // for any status not matched above, including an empty string.
                new FancyAlertDialogs.Builder(getActivity())
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getActivity().getResources().getString(R.string.oops))
                        .setMessage(successMessage)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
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
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new FancyAlertDialogs.Builder(getActivity())
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getActivity().getResources().getString(R.string.oops))
                        .setMessage(successMessage)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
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
            view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.GONE);
            // The catch also gives input back, so an exception in a branch does not leave the
            // screen blocked behind the loader, unless the reply came after the fragment left.
            if (getActivity() != null) getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    /**
     * A non-null session and recharge start the same loader, touch block and token check as the
     * refresh button. After that, header log or logall sends a logout, so one call can do both. A
     * null header throws at equals, after any token check has already gone out. The catch reports
     * to Crashlytics without printing the stack trace.
     */
    @Override
    public void onUpdate(SessionManager session, RechargeBean rechargeBean, String header, String footer) {
        try {
            if (session != null && rechargeBean != null) {
                view.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                );
                userLogin();
            }

            // log and logall cannot both match one header, so at most one logout is sent per call.
            if (header.equals("log")) {
                Logout(false);
            }
            if (header.equals("logall")) {
                Logout(true);
            }

            // Initialise the image loader with the default configuration if not done yet
            ImageLoader instance = ImageLoader.getInstance();
            if (!instance.isInited()) {
                instance.init(ImageLoaderConfiguration.createDefault(getActivity()));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the loaded banners, or the app logo when there are none.
     */
    public final void setBannerSlider() {
        try {
            // A new list is built on each call and handed whole to setBanners, so repeated 899
            // replies each supply the slider with a complete set.
            List<Banner> banners = new ArrayList<>();

            // When there are no remote banners, a single drawable logo is used, so the slider
            // still receives one banner.
            if (Constant.BANNER.size() > 0 && Constant.BANNER != null) {
                //add banners from their remote URLs
                for (int i = 0; i < Constant.BANNER.size(); i++) {
                    // Only spaces are percent-encoded before loading. A URL ending in offer 1.png
                    // becomes offer%201.png, and other characters are passed through as stored.
                    banners.add(new RemoteBanner(Constant.BANNER.get(i).getBannerurl().replaceAll(" ", "%20")));
                }
            } else {
                //add banner using resource drawable
                banners.add(new DrawableBanner(R.drawable.logo));
            }

            bannerSlider.setBanners(banners);
            // The click handler is empty, so tapping a banner does nothing.
            bannerSlider.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void onClick(int position) {
                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * This method is use List Of Panel Icons
     */
    public List<HomeTabBean> getTabList() {
        // Builds the main tile list again on each call, in display order. Each tile has a numeric
        // id that PanelIcon's click handler matches, plus the same id as text. Worked example:
        // with only datacard and prepaid set to true and every login flag off, the ids are 6, 1,
        // 249, 250, 251, 252, 253, 25, 407, 20.
        List<HomeTabBean> gridModels = new ArrayList<>();
        try {
            // The add-money tile, id 51, shows when either the native UPI flag or the
            // payment-gateway flag is true. Tapping it opens MoneyDialog.
            if (session.enableupinative().equals("true") || session.getPrefenablepg().equals("true")) {
                gridModels.add(new HomeTabBean(51, R.drawable.ic_rupees, getResources().getString(R.string.ADD_MONEY), "51"));
            }
            if (session.getEnableDatacard().equals("true")) {
                gridModels.add(new HomeTabBean(6, R.drawable.ic_premium, getResources().getString(R.string.PREMIUM_HOME), "6"));
            }
            if (session.getEnablePrepaid().equals("true")) {
                gridModels.add(new HomeTabBean(1, R.drawable.ic_prepaid, getResources().getString(R.string.MOBILE_HOME), "1"));
            }
            if (session.getEnableDth().equals("true")) {
                gridModels.add(new HomeTabBean(2, R.drawable.ic_dishtv, getResources().getString(R.string.DTH_HOME), "2"));
            }
            // The eight tiles from 249 through 20 are added without any flag check, so they appear
            // whenever the code reaches them without an earlier exception.
            gridModels.add(new HomeTabBean(249, R.drawable.ic_bbps_logo, getResources().getString(R.string.bbps), "249"));
            gridModels.add(new HomeTabBean(250, R.drawable.aadhaar_logo, AppConfig.AADHAR_MITRA_HOME, "250"));
            gridModels.add(new HomeTabBean(251, R.drawable.pancard, AppConfig.PANCARD_HOME, "251"));
            gridModels.add(new HomeTabBean(252, R.drawable.car, AppConfig.PARIVAHAN_HOME, "252"));
            gridModels.add(new HomeTabBean(253, R.drawable.bank, AppConfig.OPENING_HOME, "253"));

            gridModels.add(new HomeTabBean(25, R.drawable.play_store, AppConfig.GOOGLE_PLAY_STORE_HOME, "25"));

            gridModels.add(new HomeTabBean(407, R.drawable.ic_cart, AppConfig.SHOPPING_HOME, "407"));

            gridModels.add(new HomeTabBean(20, R.drawable.qr_code_pay, AppConfig.SCAN_TO_PAY_HOME, "20"));
            // The login-response flags were fixed in onCreate, so toggling one on the server shows
            // up only in a new fragment instance.
            if (LOGINRESPONSE.isEnabletrafficchallan()) {
                gridModels.add(new HomeTabBean(300, R.drawable.ic_challan, getResources().getString(R.string.CHALLAN_HOME), "300"));
            }

            if (session.getEnableDthconnection().equals("true")) {
                gridModels.add(new HomeTabBean(7, R.drawable.ic_dish_conn, getResources().getString(R.string.DTH_CONN_HOME), "7"));
            }
            if (LOGINRESPONSE.isEnablepancardapplication()) {
                gridModels.add(new HomeTabBean(403, R.drawable.ic_pancard, AppConfig.PAN_HOME, "403"));
            }
            if (LOGINRESPONSE.isEnablejiophonebooking()) {
                gridModels.add(new HomeTabBean(404, R.drawable.jio_logo, AppConfig.JIO_PHONE_HOME, "404"));
            }

            if (session.getEnableIPay().equals("true")) {
                // Adding the char '\n' to a String produces text, so this label and the one below
                // end with a line break and not with a number.
                gridModels.add(new HomeTabBean(13, R.drawable.ic_money_two, getResources().getString(R.string.MONEY_TRANSFER_HOME) + '\n', "13"));
            }
            if (session.getEnableClare().equals("true")) {
                // This label comes from a session setting instead of a string resource, so its
                // text is whatever the server settings supplied.
                gridModels.add(new HomeTabBean(18, R.drawable.ic_money_one, session.getPrefSettingsClareName() + '\n', "18"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // The list is returned even after a caught exception, holding the tiles added before the
        // failure, so callers never get null.
        return gridModels;
    }

    /**
     * This method is use Show List Of Panel Icons
     */
    public final void PanelIcon() {
        try {
            // getTabList runs twice, once for the emptiness test and once for the adapter. Both
            // runs read the same flags, so the two lists match unless a flag changes between the
            // calls.
            if (getTabList().size() > 0) {
                adapter = new HomeTabAdapter(getActivity(), getTabList(), "");
                gridviewtab.setAdapter(adapter);
                gridviewtab.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // The position is looked up in the list given to the adapter, so a tap
                        // opens the tile shown there even after a refresh changed the flags.
                        int clickedViewId = ((HomeTabBean) parent.getItemAtPosition(position)).getId();
                        // Ids are matched in an if-else chain. A tile added to getTabList without
                        // a matching branch here does nothing when tapped.
                        if (clickedViewId == 1) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_MOBILE_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Prepaid);
                            // Operator tiles 1, 2 and 7 all open OperatorsActivity and differ only
                            // in the title and SELECTTYPE extras.
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 2) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.DTH);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 7) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.DTHCONNS);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 13) {
                            // When KYC is mandatory, only an approved account reaches the transfer
                            // screen and others go to KYCIPayActivity. When it is not mandatory,
                            // the transfer screen opens directly.
                            if (LOGINRESPONSE.isIpaydmrkycmandatory()) {
                                if (LOGINRESPONSE.isIsipaykycapproved()) {
                                    Intent intent = new Intent(getActivity(), MoneyIPayActivity.class);
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                } else {
                                    Intent intent = new Intent(getActivity(), KYCIPayActivity.class);
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), MoneyIPayActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            }

                        } else if (clickedViewId == 300) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            // The same constant is used for both the title and the type of this
                            // screen.
                            intent.putExtra(AppConfig.TITLE, AppConfig.TRAFFIC_CHALLAN);
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.TRAFFIC_CHALLAN);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 403) {
                            Intent intent = new Intent(getActivity(), PancardActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 404) {
                            Intent intent = new Intent(getActivity(), JioBookingActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 407) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(AppConfig.SHOPPING_LINK));
                            // Link tiles hand the configured URL to whichever app handles
                            // ACTION_VIEW. They call the fragment's startActivity and set no
                            // transition animation.
                            startActivity(intent);
                        } else if (clickedViewId == 501) {
                            startActivity(new Intent(getActivity(), LoadMoneyActivity.class));
                            // Payment screens opened here use a different enter animation from the
                            // service screens.
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (clickedViewId == 50) {
                            startActivity(new Intent(getActivity(), UsingMobRobUPIActivity.class));
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (clickedViewId == 500) {
                            startActivity(new Intent(getActivity(), UsingMobRobIntentUPIActivity.class));
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (clickedViewId == 502) {
                            startActivity(new Intent(getActivity(), UsingUPIYesBankActivity.class));
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (clickedViewId == 51) {
                            MoneyDialog();
                        } else if (clickedViewId == 52) {
                            startActivity(new Intent(getActivity(), UsingUPICashFreeActivity.class));
                            getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (clickedViewId == 16) {
                            // The SDK flow starts only when the session KYC status is exactly
                            // APPROVED. Any other value, including an empty one, sends the user to
                            // KYCIPayActivity.
                            if (session.getKycStatus().equals("APPROVED")) {
                                AepsConfiguration.Builder builder = new AepsConfiguration.Builder()
                                        .doRootCheck(false)
                                        .doTestDeviceCheck(false)
                                        .doVersionCheck(false)
                                        .provider(Provider.INSTANTPAY)
                                        .sslPinning(new SslPinningConfiguration(false, AppConfig.DOMAIN_AEPS, Collections.singletonList(AppConfig.SHA_256)))
                                        .retailerDetail(new RetailerDetail(session.getUSER_API_TOKEN()));
                                // The built configuration carries the session API token as the
                                // retailer detail and is passed to the SDK's splash screen, which
                                // starts from the host activity.
                                SplashActivity.Companion.start(getActivity(), builder.build());
                            } else {

                                Intent intent = new Intent(getActivity(), KYCIPayActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            }

                        } else if (clickedViewId == 17) {
                            Intent intent = new Intent(getActivity(), SettlementActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 18) {
                            Intent intent = new Intent(getActivity(), ClareMoneyActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 19) {
                            Intent intent = new Intent(getActivity(), QRActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 20) {
                            Intent intent = new Intent(getActivity(), ScanPayActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 21) {
                            Intent intent = new Intent(getActivity(), RLoadMoneyActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 25) {
                            Intent intent = new Intent(getActivity(), DyanmicActivity.class);
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.WALLET_RECHARGE);
                            intent.putExtra(AppConfig.OPCODE, AppConfig.GOOGLE_PLAY_STORE_CODE);
                            // The icon URL is domain, icon path, a name constant and the icon
                            // format joined with nothing added between them.
                            intent.putExtra(AppConfig.OPICON, session.getDomain() + session.getIconPath() + AppConfig.GOOGLE_PLAY_STORE + AppConfig.ICON_FORMAT);
                            intent.putExtra(AppConfig.OPNAME, AppConfig.GOOGLE_PLAY_STORE);
                            intent.putExtra(AppConfig.TITLE, AppConfig.GOOGLE_PLAY_STORE);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else if (clickedViewId == 249) {
                            BBPSService();
                        } else if (clickedViewId == 250) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(AppConfig.AADHAR_MITRA_LINK));
                            startActivity(intent);
                        } else if (clickedViewId == 251) {
                            // This tile opens the two-link dialog instead of a single link.
                            pandialog();

                        } else if (clickedViewId == 252) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(AppConfig.PARIVAHAN_LINK));
                            startActivity(intent);
                        } else if (clickedViewId == 253) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(AppConfig.OPENING_AC_LINK));
                            startActivity(intent);
                        } else if (clickedViewId == 1000) {
                            // replace is literal, not a regular expression, so every occurrence of
                            // TEXT in the template is replaced by the stored number.
                            Uri uri = Uri.parse(AppConfig.WHSAPP.replace("TEXT", session.getPrefSettingsWhatsappNo()));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }

                    }

                });
            } else {
                // With no tiles, the whole tab container is hidden instead of showing an empty
                // grid.
                view.findViewById(R.id.tab).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    /**
     * Shows a cancellable dialog with no title and a transparent window background, listing the
     * payment options enabled in the session. requestWindowFeature has to come before
     * setContentView, as Android requires. Options are added in a fixed order, and each TabBean's
     * first argument is the id tested on click.
     */
    public final void MoneyDialog() {
        try {

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.pay_alert);

            GridView gridView = (GridView) dialog.findViewById(R.id.gridview);
            final List<TabBean> list = new ArrayList<>();
            // Each option needs the native flag to be true and its own name enabled in
            // upinativeapi. Worked example: with the first and third options enabled the list
            // holds ids 6 and 0, and a tap at position 1 opens the id 0 screen.
            if (session.enableupinative().equals("true") && session.upinativeapi("yesbank")) {
                list.add(new TabBean(6, R.drawable.ic_bhim_upi, session.SETTINGS_RESPONSE().getYesbank(), session.SETTINGS_RESPONSE().getDesc_yesbank(), "#eef5ff"));
            }
            if (session.enableupinative().equals("true") && session.upinativeapi("native")) {
                list.add(new TabBean(5, R.drawable.ic_bhim_upi, session.SETTINGS_RESPONSE().getNativeupi(), session.SETTINGS_RESPONSE().getDesc_native(), "#eef5ff"));
            }
            if (session.enableupinative().equals("true") && session.upinativeapi("mrobo")) {
                list.add(new TabBean(0, R.drawable.ic_bhim_upi, session.SETTINGS_RESPONSE().getMrobo(), session.SETTINGS_RESPONSE().getDesc_mrobo(), "#eef5ff"));
            }
            if (session.enableupinative().equals("true") && session.upinativeapi("mrobo2")) {
                list.add(new TabBean(2, R.drawable.ic_bhim_upi, session.SETTINGS_RESPONSE().getMrobo2(), session.SETTINGS_RESPONSE().getDesc_mrobo2(), "#eef5ff"));
            }

            ClareApisAdapter adapter = new ClareApisAdapter(getActivity(), list, "0");
            adapter.notifyDataSetChanged();
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                    // The id comes from the same final list the adapter was built on, which the
                    // anonymous listener captures. Ids with no branch do nothing, and the dialog
                    // is left open, so it is still there when the user comes back.
                    long selectedValue = list.get(position).getId();

                    if (selectedValue == 2) {
                        startActivity(new Intent(getActivity(), UsingMobRobIntentUPIActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } else if (selectedValue == 4) {
                        startActivity(new Intent(getActivity(), PaymentRequestActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } else if (selectedValue == 5) {
                        startActivity(new Intent(getActivity(), LoadMoneyActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } else if (selectedValue == 6) {
                        startActivity(new Intent(getActivity(), UsingUPIYesBankActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } else if (selectedValue == 0) {
                        startActivity(new Intent(getActivity(), UsingMobRobUPIActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    }

                }

            });

            // The dialog is shown only after the adapter and the click listener are in place.
            dialog.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }


    }

    public final void pandialog() {
        try {
            // Offers two links. Each click dismisses the dialog before opening its URL with
            // ACTION_VIEW, so the dialog is gone when the user comes back.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.pan_dialog);
            dialog.findViewById(R.id.physical_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConfig.PANCARD_PHY_LINK));
                    startActivity(intent);

                }
            });
            dialog.findViewById(R.id.epan_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConfig.E_PANCARD_LINK));
                    startActivity(intent);

                }
            });
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Shows the bill categories in an AlertDialog over a freshly inflated layout. requireContext
     * throws IllegalStateException when the fragment is not attached, and the catch below absorbs
     * it.
     */
    public void BBPSService() {
        try {

            // This local view hides the field of the same name for the rest of the method, so the
            // lookups below search the dialog layout and not the home layout.
            View view = View.inflate(getContext(), R.layout.dialog_bbps, null);

            /*Panel Icons*/
            getTabBBPSList();
            gridviewtabbbps = (GridView) view.findViewById(R.id.gridviewtabbbps);

            builder = new AlertDialog.Builder(requireContext()).setView(view);

            // show() creates and displays the dialog in one step and returns it. The result is
            // kept so a tap can dismiss it.
            final AlertDialog alertDialog = builder.show();


            // With no category enabled, the dialog still opens, with an empty grid and no click
            // listener.
            if (getTabBBPSList().size() > 0) {
                adapterbbps = new HomeTabAdapter(getActivity(), getTabBBPSList(), "");
                gridviewtabbbps.setAdapter(adapterbbps);
                gridviewtabbbps.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // The dialog closes before any branch runs. The id is then read from a
                        // newly built list, which matches the adapter's list while the flags stay
                        // the same.
                        alertDialog.dismiss();
                        int clickedViewId = getTabBBPSList().get(position).getId();
                        // Each category opens OperatorsActivity with a title and a SELECTTYPE
                        // extra. A new category needs a tile in getTabBBPSList and a branch here
                        // with the same id.
                        if (clickedViewId == 3) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Postpaid);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 5) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Landline);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 7) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.DTHCONNS);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 8) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Electricity);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 9) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_GAS_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Gas);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 10) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_WATER_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Water);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 11) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_INSURANCE_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Insurance);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 27) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_LOAN_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.LOAN);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 28) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.FASTag);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 29) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_CABLETV_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Cable_TV);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 30) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Clubs_and_Associations);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 31) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Credit_Card);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 32) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Education_Fees);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 33) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Health_Insurance);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 34) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Hospital);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 35) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Housing_Society);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 36) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Life_Insurance);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 37) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_LPGGAS_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.LPG_Gas);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 38) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Municipal_Services);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 39) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Municipal_Taxes);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 40) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Mutual_Fund);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 41) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Subscription_Fees);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 17) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Broadband);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 217) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.national_pension));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.NATIONAL_PENSION);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 218) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.ncmc_rech));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.NCMC);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 219) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.prepaid_meter));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.PREPAID_METER);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 220) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.recurring_deposit));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.RECURRING_DEPOSIT);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (clickedViewId == 221) {
                            Intent intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.TITLE, getActivity().getResources().getString(R.string.rental));
                            intent.putExtra(AppConfig.SELECTTYPE, AppConfig.Rental);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }

                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public List<HomeTabBean> getTabBBPSList() {
        // Builds the bill category list in display order. The first six entries depend on session
        // strings equal to true, and the rest on login-response flags cached in onCreate. Worked
        // example: with only postpaid and electricity on, the ids are 3 then 8.
        List<HomeTabBean> gridModels = new ArrayList<>();
        try {
            if (session.getEnablePostpaid().equals("true")) {
                gridModels.add(new HomeTabBean(3, R.drawable.ic_postpaid, getResources().getString(R.string.POSTPAID_HOME), "3"));
            }

            if (session.getEnableElectricity().equals("true")) {
                gridModels.add(new HomeTabBean(8, R.drawable.ic_elect, getResources().getString(R.string.ELECTRICITY_HOME), "8"));
            }
            if (session.getEnableGas().equals("true")) {
                gridModels.add(new HomeTabBean(9, R.drawable.ic_gas_icon, getResources().getString(R.string.GAS_HOME), "9"));
            }
            if (session.getEnableWaterbill().equals("true")) {
                gridModels.add(new HomeTabBean(10, R.drawable.ic_water, getResources().getString(R.string.WATER_HOME), "10"));
            }
            if (session.getEnableLandline().equals("true")) {
                gridModels.add(new HomeTabBean(5, R.drawable.ic_telephone, getResources().getString(R.string.LANDLINE_HOME), "5"));
            }
            if (session.getEnableInsurence().equals("true")) {
                gridModels.add(new HomeTabBean(11, R.drawable.ic_umbrella, getResources().getString(R.string.INSURANCE_HOME), "11"));
            }
            // From here on every category depends on a boolean in LOGINRESPONSE, so a server-side
            // change shows only after the fragment is recreated.
            if (LOGINRESPONSE.isEnableloan()) {
                gridModels.add(new HomeTabBean(27, R.drawable.ic_loan, getResources().getString(R.string.loan_HOME), "27"));
            }
            if (LOGINRESPONSE.isEnablefastag()) {
                gridModels.add(new HomeTabBean(28, R.drawable.ic_fastags, getResources().getString(R.string.fastag_HOME), "28"));
            }
            if (LOGINRESPONSE.isEnablecabletv()) {
                gridModels.add(new HomeTabBean(29, R.drawable.ic_cabletv, getResources().getString(R.string.cabletv_HOME), "29"));
            }
            if (LOGINRESPONSE.isEnableclubsandassociations()) {
                gridModels.add(new HomeTabBean(30, R.drawable.ic_club, getResources().getString(R.string.clubsandassociations_HOME), "30"));
            }
            if (LOGINRESPONSE.isEnablecreditcard()) {
                gridModels.add(new HomeTabBean(31, R.drawable.ic_crdr, getResources().getString(R.string.creditcard_HOME), "31"));
            }
            if (LOGINRESPONSE.isEnableeducationfees()) {
                gridModels.add(new HomeTabBean(32, R.drawable.ic_edufees, getResources().getString(R.string.educationfees_HOME), "32"));
            }
            if (LOGINRESPONSE.isEnablehealthinsurance()) {
                gridModels.add(new HomeTabBean(33, R.drawable.ic_healthinsurance, getResources().getString(R.string.healthinsurance_HOME), "33"));
            }
            if (LOGINRESPONSE.isEnablehospital()) {
                gridModels.add(new HomeTabBean(34, R.drawable.ic_hospital, getResources().getString(R.string.hospital_HOME), "34"));
            }
            if (LOGINRESPONSE.isEnablehousingsociety()) {
                gridModels.add(new HomeTabBean(35, R.drawable.ic_housing, getResources().getString(R.string.housingsociety_HOME), "35"));
            }
            if (LOGINRESPONSE.isEnablelifeinsurance()) {
                gridModels.add(new HomeTabBean(36, R.drawable.ic_life_insu, getResources().getString(R.string.lifeinsurance_HOME), "36"));
            }
            if (LOGINRESPONSE.isEnablelpggas()) {
                gridModels.add(new HomeTabBean(37, R.drawable.ic_lpg_gas, getResources().getString(R.string.lpggas_HOME), "37"));
            }
            if (LOGINRESPONSE.isEnablemunicipalservices()) {
                gridModels.add(new HomeTabBean(38, R.drawable.ic_municipalservices, getResources().getString(R.string.municipalservices_HOME), "38"));
            }
            if (LOGINRESPONSE.isEnablemunicipaltaxes()) {
                gridModels.add(new HomeTabBean(39, R.drawable.ic_municipaltaxes, getResources().getString(R.string.municipaltaxes_HOME), "39"));
            }
            if (LOGINRESPONSE.isEnablemutualfund()) {
                gridModels.add(new HomeTabBean(40, R.drawable.ic_mutualfund, getResources().getString(R.string.mutualfund_HOME), "40"));
            }
            if (LOGINRESPONSE.isEnablesubscriptionfees()) {
                gridModels.add(new HomeTabBean(41, R.drawable.ic_subfees, getResources().getString(R.string.subscriptionfees_HOME), "41"));
            }
            if (LOGINRESPONSE.isEnablebroadband()) {
                gridModels.add(new HomeTabBean(17, R.drawable.ic_router, getResources().getString(R.string.BROADBAND_HOME), "17"));
            }
            if (LOGINRESPONSE.isEnablenationalpensionsystem()) {
                gridModels.add(new HomeTabBean(217, R.drawable.nps, getResources().getString(R.string.NATIONAL_PENSION_HOME), "217"));
            }
            if (LOGINRESPONSE.isEnablencmcrecharge()) {
                gridModels.add(new HomeTabBean(218, R.drawable.ncmc, getResources().getString(R.string.NCMC_RECH_HOME), "218"));
            }
            if (LOGINRESPONSE.isEnableprepaidmeter()) {
                gridModels.add(new HomeTabBean(219, R.drawable.prepaid_meter, getResources().getString(R.string.PREPAID_METER_HOME), "219"));
            }
            if (LOGINRESPONSE.isEnablerecurringdeposit()) {
                gridModels.add(new HomeTabBean(220, R.drawable.recurring_deposit, getResources().getString(R.string.RECURRING_DEPOSIT_HOME), "220"));
            }
            if (LOGINRESPONSE.isEnablerental()) {
                gridModels.add(new HomeTabBean(221, R.drawable.rental, getResources().getString(R.string.RENT_HOME), "221"));
            }


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        // The list is returned even after a caught exception, holding the categories added before
        // the failure, so BBPSService never gets null.
        return gridModels;
    }
}
