/*
 * Shows the circle list copied from Constant.CIRCLES and lets the user filter it by typing.
 * onCreate reads the optional extras, sets up the toolbar and progress dialog, then calls
 * setCircle. setCircle copies the list into Constant.STATE and, only if it has entries, calls
 * setAdapter. setAdapter binds the RecyclerView, a touch listener and a search-box text watcher,
 * all working on Constant.STATE, the same list the STATE field points to.
 */
package com.pelrato.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrato.R;
import com.pelrato.adapter.SelectCircleAdapter;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.listener.RecyclerTouchListener;
import com.pelrato.listener.RequestListener;
import com.pelrato.model.StateListBean;
import com.pelrato.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectStatesActivity extends AppCompatActivity {

    public static final String TAG = SelectStatesActivity.class.getSimpleName();
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public SessionManager session;
    public RequestListener requestListener;
    public ProgressDialog pDialog;
    public List<StateListBean> STATE;
    public SelectCircleAdapter circleAdapter;
    public RecyclerView listView;
    public EditText SEARCH_FIELD;
    public Context CONTEXT;
    public static long BACK_PRESS;
    public Snackbar snackbar;
    public String TYPE = "MOBILE", OPCODE = "", OPNAME = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_states);
        CONTEXT = this;
        session = new SessionManager(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);

        // bundle.get returns null for a missing key, so when extras exist but lack one of these
        // keys that field becomes null. The defaults "MOBILE" and "" stay only when there are no
        // extras at all. A non-String value makes its cast throw; the catch logs it, and the
        // fields after it keep their defaults.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                TYPE = (String) bundle.get(AppConfig.SELECTTYPE);
                OPCODE = (String) bundle.get(AppConfig.OPCODE);
                OPNAME = (String) bundle.get(AppConfig.OPNAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar.setTitle(AppConfig.Select_Circle);
        setSupportActionBar(toolbar);
        // The back arrow goes through onBackPressed, so it acts the same as the system back key.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        setCircle();
        SEARCH_FIELD = findViewById(R.id.user_name);
    }

    public final void setCircle() {
        try {
            // The new ArrayList means adding or removing entries in Constant.STATE leaves
            // Constant.CIRCLES as it was, though both lists share the same StateListBean objects.
            // A null CIRCLES makes the constructor throw; the catch reports it, and no list is
            // shown.
            Constant.STATE = new ArrayList<>(Constant.CIRCLES);
            STATE = Constant.STATE;

            // With an empty list no adapter is built, so the search box gets no text watcher and
            // the user sees only the toast.
            if (STATE.size() > 0 && STATE != null) {
                setAdapter();
            } else {
                Toast.makeText(CONTEXT, getResources().getString(R.string.something), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void setAdapter() {
        try {
            listView = findViewById(R.id.activity_listview);
            // The adapter and the click handler both read Constant.STATE, the list STATE points
            // to, so a click position indexes into Constant.STATE.
            circleAdapter = new SelectCircleAdapter(this, Constant.STATE);
            // Tells RecyclerView that adapter changes do not change its own size, so it need not
            // re-measure itself on every filter.
            listView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CONTEXT);
            listView.setLayoutManager(layoutManager);
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(circleAdapter);

            listView.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, listView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    Constant.STATE.get(position).getCode();
                    Constant.STATE.get(position).getTitle();
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));

            SEARCH_FIELD = findViewById(R.id.user_name);
            SEARCH_FIELD.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The text is lowercased with the device locale, so "AB" reaches the adapter
                    // as "ab". afterTextChanged fires on every edit, so each keystroke re-filters,
                    // and clearing the box passes "".
                    String text = SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault());
                    circleAdapter.filter(text);
                }
            });
        } catch (Exception e) {
            // A failure anywhere above is reported to Crashlytics and leaves the screen without a
            // working list or search.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
