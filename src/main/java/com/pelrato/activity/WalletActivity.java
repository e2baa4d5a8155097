/*
 * Shows the wallet history for a chosen date range, with a pull-to-refresh list and a text filter.
 * onCreate fills both date fields with today's date and starts the first load. loadW2W checks the
 * network, then sends the dates and session values through MyWalletHistoryRequest with this
 * activity as the listener. onStatus closes the loading indicators and either rebuilds the list
 * through setAdapter or shows the server message in a warning dialog. The date pickers, the text
 * watchers and the validators share the inputDate fields and the DD/MM/YYYY picker state, and
 * every reload reads the two fields as they are at that moment.
 */
package com.pelrato.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import com.pelrato.R;
import com.pelrato.adapter.WalletAdapter;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.config.CommonsObjects;
import com.pelrato.fancydialog.Animation;
import com.pelrato.fancydialog.FancyAlertDialogListener;
import com.pelrato.fancydialog.FancyAlertDialogs;
import com.pelrato.fancydialog.Icon;
import com.pelrato.listener.HistoryListener;
import com.pelrato.listener.RequestListener;
import com.pelrato.model.HistoryBean;
import com.pelrato.requestmanager.MyWalletHistoryRequest;
import com.pelrato.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class WalletActivity extends AppCompatActivity implements View.OnClickListener, RequestListener, HistoryListener {

    /**
     * Used as the Crashlytics log message in every catch block of this class.
     */
    public static final String TAG = WalletActivity.class.getSimpleName();

    /**
     * Set to the activity itself in onCreate; the progress dialog, the alert dialogs and the
     * warning icon are all built from it.
     */
    public Context CONTEXT;
    public Intent intent;

    // Progress dialog
    public ProgressDialog pDialog;

    // SwipeRefreshLayout
    public SwipeRefreshLayout swipeRefreshLayout;

    // SearchBar
    public LinearLayout SEARCH_BAR;
    /**
     * After setAdapter has run, its lowercased text is passed to the current historyAdapter's
     * filter on each edit.
     */
    public EditText SEARCH_FIELD;

    public static long BACK_PRESS = 0;

    //HISTORY ADAPTERS
    public WalletAdapter historyAdapter;

    //ANIMATION
    public AlphaInAnimationAdapter ANIMATION_ADAPTER;

    //SESSION
    public SessionManager session;

    //LISTNER
    public RequestListener requestListener;

    //LISTNER
    public HistoryListener historyListener;

    //COORDINATOR
    public CoordinatorLayout coordinatorLayout;

    //TOOLBAR
    public Toolbar toolbar;

    //SNACKBAR
    public Snackbar snackbar;

    /**
     * The from and to dates, shown in the AppConfig.DD_MM_YYYY pattern; their trimmed text is what
     * gets sent as the two date parameters.
     */
    public EditText inputDate1, inputDate2;

    /**
     * Both picker dialogs are created again on each icon tap, seeded from the matching DD/MM/YYYY
     * fields.
     */
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;

    public SimpleDateFormat dateFormatter;

    /**
     * Read once in onCreate to seed both pickers with today's date.
     */
    public Calendar calendar;
    public int dd;
    public int mm;
    public int yyyy;

    public DatePicker picker;

    static {
        // Lets vector drawables from resources be used through the AppCompat loaders on this
        // screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Picker state for the from date; the month is zero-based, as Calendar.MONTH and DatePicker
     * use it, and these literals are overwritten with today's values in onCreate.
     */
    public int DD1 = 1;
    public int MM1 = 1;
    public int YYYY1 = 2018;

    /**
     * Picker state for the to date, kept separately so each picker reopens at its own last choice.
     */
    public int DD2 = 1;
    public int MM2 = 1;
    public int YYYY2 = 2018;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Keeps the keyboard hidden when the screen opens; requestFocus may switch this to always
        // visible when a date fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_wallet_trans);

        CONTEXT = WalletActivity.this;

        //LISTENER SET
        requestListener = WalletActivity.this;

        //LISTENER SET
        historyListener = WalletActivity.this;

        //SESSION
        session = new SessionManager(getApplicationContext());

        //COORDINATOR
        coordinatorLayout = findViewById(R.id.coordinator);

        //SWIPE REFRESH
        swipeRefreshLayout = findViewById(R.id.swirefersh);
        // The refresh spinner cycles through these three colours.
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        //TOOLBAR
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.R_QR_CODE_TRANS));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back arrow behaves the same as the system back button.
                onBackPressed();
            }
        });

        //SEARCH_BTN
        findViewById(R.id.search_btn).setOnClickListener(this);

        //SEARCH_X
        findViewById(R.id.search_x).setOnClickListener(this);

        //SEARCH_BAR
        SEARCH_BAR = findViewById(R.id.search_bar);

        //SEARCH_FIELD
        SEARCH_FIELD = findViewById(R.id.search_field);

        // Progress dialog
        pDialog = new ProgressDialog(CONTEXT);
        // The user cannot dismiss it; in this class it closes only through hideDialog, which
        // onStatus calls.
        pDialog.setCancelable(false);

        inputDate1 = findViewById(R.id.inputDate1);
        inputDate2 = findViewById(R.id.inputDate2);

        // Calendar.MONTH is zero-based, so March gives 2, which is the form DatePickerDialog
        // expects.
        calendar = Calendar.getInstance();
        DD1 = calendar.get(Calendar.DAY_OF_MONTH);
        MM1 = calendar.get(Calendar.MONTH);
        YYYY1 = calendar.get(Calendar.YEAR);

        DD2 = calendar.get(Calendar.DAY_OF_MONTH);
        MM2 = calendar.get(Calendar.MONTH);
        YYYY2 = calendar.get(Calendar.YEAR);

        // Both fields start at today's date, so the first load asks for a single day's history.
        inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));
        inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(new Date(System.currentTimeMillis())));

        // Puts the cursor after the text so typing appends to the date.
        inputDate1.setSelection(inputDate1.getText().length());
        inputDate2.setSelection(inputDate2.getText().length());

        // Each field gets its own watcher, so editing either one recolours it through its
        // validator.
        inputDate1.addTextChangedListener(new MyTextWatcher(inputDate1));
        inputDate2.addTextChangedListener(new MyTextWatcher(inputDate2));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        // The search icon runs a validated reload; the two calendar icons open the pickers.
        findViewById(R.id.icon_search).setOnClickListener(this);

        //SERVER REQUEST
        loadW2W(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", "", AppConfig.SHOW_DIALOG);

        // Pulling to refresh repeats the first-page query only if both dates pass validation;
        // otherwise it stops the spinner here, because no request is sent and onStatus will not
        // run to stop it.
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (validateDateOne() && validateDateTwo()) {
                        //SERVER REQUEST
                        loadW2W(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", "", AppConfig.SHOW_DIALOG);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Dispatches on the clicked view's id; an exception from any branch is logged rather
            // than thrown.
            switch (v.getId()) {
                case R.id.date_icon1:
                    setDateOne();
                    break;
                case R.id.date_icon2:
                    setDateTwo();
                    break;
                case R.id.search_btn:
                    // Only reveals the search bar; filtering happens through the watcher that
                    // setAdapter adds.
                    SEARCH_BAR.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    // Closing the bar also hides the keyboard and clears the query, and clearing
                    // it makes any watcher added by setAdapter filter with an empty string.
                    SEARCH_BAR.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    // Resets the soft input mode, which requestFocus may have set to always
                    // visible.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    SEARCH_FIELD.setText("");
                    break;
                case R.id.icon_search:
                    try {
                        // Reloads only when both dates are valid; the keyboard is hidden in either
                        // case.
                        if (validateDateOne() && validateDateTwo()) {
                            //SERVER REQUEST
                            loadW2W(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", "", AppConfig.SHOW_DIALOG);
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    try {
                        // Undoes the always-visible mode that a failed validation sets through
                        // requestFocus.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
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
     * Opens a picker at the last chosen from date, or at today's date if none has been chosen yet.
     */
    public final void setDateOne() {
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Converts the picker's zero-based month to a month-first string for the
                    // Date(String) parser: monthOfYear 0, dayOfMonth 5 gives "1/5/" plus the year,
                    // which is 5 January.
                    Date d = new Date(String.valueOf((monthOfYear + 1) + "/" + dayOfMonth + "/" + year));
                    // Setting the text fires the field's watcher, so the new date is validated and
                    // recoloured straight away.
                    inputDate1.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(d));
                    inputDate1.setSelection(inputDate1.getText().length());
                    // Stored so the picker reopens at this date next time.
                    YYYY1 = year;
                    MM1 = monthOfYear;
                    DD1 = dayOfMonth;
                }
            }, YYYY1, MM1, DD1);
            fromDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Same as setDateOne, but for the to date: it fills inputDate2 and updates DD2/MM2/YYYY2.
     */
    public final void setDateTwo() {
        try {
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Adds one to the month for the same month-first parse as in setDateOne.
                    Date d = new Date(String.valueOf((monthOfYear + 1) + "/" + dayOfMonth + "/" + year));
                    inputDate2.setText(new SimpleDateFormat(AppConfig.DD_MM_YYYY).format(d));
                    inputDate2.setSelection(inputDate2.getText().length());
                    YYYY2 = year;
                    MM2 = monthOfYear;
                    DD2 = dayOfMonth;
                }
            }, YYYY2, MM2, DD2);
            // The to date is not compared with the from date here; the two are validated only one
            // at a time.
            toDatePickerDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Watches one date field and, after each change, runs the validator chosen by that field's id.
     */
    public class MyTextWatcher implements TextWatcher {

        /**
         * The field this watcher is attached to; its id picks the validator.
         */
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Only afterTextChanged acts. The validator's result is discarded here, so typing only
         * recolours the field and, when the date is invalid, moves focus to it.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.inputDate1:
                        validateDateOne();
                        break;
                    case R.id.inputDate2:
                        validateDateTwo();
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
    }

    /**
     * Returns true only when the trimmed text is non-empty and passes validationUtils.validate;
     * either failure turns the text red and moves focus to the field, and success turns it black.
     */
    public final boolean validateDateOne() {
        if (inputDate1.getText().toString().trim().length() < 1) {
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else if (!CommonsObjects.validationUtils.validate(inputDate1.getText().toString().trim())) {
            // Text that is present but rejected gets the same red colour and focus as empty text.
            inputDate1.setTextColor(Color.RED);
            requestFocus(inputDate1);
            return false;
        } else {
            // Resets the colour after a field that was red is corrected.
            inputDate1.setTextColor(Color.BLACK);
        }
        return true;
    }

    /**
     * Same checks as validateDateOne, applied to inputDate2.
     */
    public final boolean validateDateTwo() {
        if (inputDate2.getText().toString().trim().length() < 1) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        } else if (!CommonsObjects.validationUtils.validate(inputDate2.getText().toString().trim())) {
            inputDate2.setTextColor(Color.RED);
            requestFocus(inputDate2);
            return false;
        } else {
            inputDate2.setTextColor(Color.BLACK);
        }
        return true;
    }

    /**
     * Switches the soft input mode to always visible only when the view actually takes focus, so
     * the keyboard comes up for correcting the field.
     */
    public final void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The historyBean argument is ignored: any history event repeats the first-page load with the
     * current dates, without validating them. This activity is handed to WalletAdapter as its
     * HistoryListener.
     */
    @Override
    public void onHistory(HistoryBean historyBean) {
        //SERVER REQUEST
        loadW2W(AppConfig.OFFSET_NO, AppConfig.ROWS_NO, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", "", AppConfig.SHOW_DIALOG);
    }

    /**
     * offset and rows are sent as given, and the dialog flag controls only the progress dialog.
     * When there is no network, an offline alert is shown and no request is made.
     */
    public final void loadW2W(String offset, String rows, String dateOne, String dateTwo, String extra1, String extra2, boolean dialog) {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
                // Callers pass AppConfig.SHOW_DIALOG, which setAdapter sets to true after each
                // successful load.
                if (dialog) {
                    //PROGRESS DISPLAY
                    pDialog.setMessage(getResources().getString(R.string.please_wait));
                    showDialog();
                }
                // Parameter keys come from the session, so the names sent to the server are
                // defined there.
                Map<String, String> param = new HashMap<String, String>();
                // Each request carries the user's API token from the session.
                param.put(session.PARAM_API(), session.getUSER_API_TOKEN());
                param.put(session.PARAM_OFFSET(), offset);
                param.put(session.PARAM_ROW(), rows);
                param.put(session.PARAM_DATE_ONE(), dateOne);
                param.put(session.PARAM_DATE_TWO(), dateTwo);
                // The URL is built from the session's domain, version segment and history path,
                // and requestListener is this activity, so the request's callbacks come back to
                // this class.
                param.put(session.PARAM_FORMAT(), session.PARAM_JSONFILE());

                //SERVER REQUEST
                MyWalletHistoryRequest.getInstance(WalletActivity.this).serverRequest(requestListener, session.getDomain() + session.getV5() + session.USER_WALLET_MAIN_HISTORY_URL(), param);
            } else {
                // The spinner is stopped here because, with no request sent, onStatus will not run
                // to stop it.
                swipeRefreshLayout.setRefreshing(false);
                // Initialize a new instance of FancyAlertDialog Builder class
                final FancyAlertDialogs.Builder alert = new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_internet_connection))
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        });

                // Both button handlers are empty, so the alert only tells the user that there is
                // no connection.
                alert.build();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Always hides the progress dialog and stops the spinner before branching, so every outcome
     * clears the loading state. "W2W" rebuilds the list; "ERROR" and any other status show the
     * message in the same warning alert.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            swipeRefreshLayout.setRefreshing(false);
            // A null status throws here and is caught and logged below, after the loading
            // indicators have already been cleared.
            if (status.equals("W2W")) {
                setAdapter();
            } else if (status.equals("ERROR")) {
                // Initialize a new instance of FancyAlertDialog Builder class
                final FancyAlertDialogs.Builder alert = new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        });

                alert.build();
            } else {
                // Initialize a new instance of FancyAlertDialog Builder class
                final FancyAlertDialogs.Builder alert = new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WARNING))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
                        .setPositiveBtnText(getResources().getString(R.string.ok))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        });

                // Unknown statuses get the same alert as "ERROR", so the user always sees the
                // server message.
                alert.build();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onRefershlist(String status, String message, HistoryBean historyBean) {

    }

    /**
     * The check stops a second show when loads overlap, for example a refresh started while a
     * search is still running.
     */
    public final void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only when showing, so calling it on every onStatus is harmless.
     */
    public final void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Runs after each successful load. It builds a new WalletAdapter from the current dates and
     * replaces the list's adapter, so the list shows the data from the latest load.
     */
    public void setAdapter() {
        try {
            StickyListHeadersListView stickyList = findViewById(R.id.activity_stickylistheaders_listview);

            // This shared static is the flag that every loadW2W call in this class passes, so
            // later loads show the progress dialog.
            AppConfig.SHOW_DIALOG = true;

            //CREATE HISTORY ADAPTER
            historyAdapter = new WalletAdapter(WalletActivity.this, Constant.WALLET_QRCODE, historyListener, inputDate1.getText().toString().trim(), inputDate2.getText().toString().trim(), "", "");

            //ITEM CLICK
            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Tapping a row does nothing here.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //CALL BACK FOR ITEM CLICK
                }
            });

            //EDIT TEXT CHANGE LISTENER
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each setAdapter call adds another watcher. All of them read the
                    // historyAdapter field, so they filter whichever adapter is current. The query
                    // is lowercased using the default locale.
                    String text = SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault());
                    historyAdapter.filter(text);
                }
            });

            // Assign the listview to the animation adapter
            ANIMATION_ADAPTER = new AlphaInAnimationAdapter(historyAdapter);
            // Wraps the adapters in layers, WalletAdapter inside the alpha animation inside the
            // sticky-header decorator; the wrapper tells the animators which list they are
            // animating.
            StickyListHeadersAdapterDecorator stickyListHeadersAdapterDecorator = new StickyListHeadersAdapterDecorator(ANIMATION_ADAPTER);
            stickyListHeadersAdapterDecorator.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            // Both animation layers wait 500 ms before the first rows fade in.
            ANIMATION_ADAPTER.getViewAnimator().setInitialDelayMillis(500);
            stickyListHeadersAdapterDecorator.getViewAnimator().setInitialDelayMillis(500);
            // The list shows the outermost decorator, so headers, animation and filtering all act
            // on the same historyAdapter.
            stickyList.setAdapter(stickyListHeadersAdapterDecorator);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
