/*
 * Builds a management grid whose tiles depend on the signed-in user's role and on permission flags
 * held in SessionManager, and opens a matching screen when a tile is tapped. onCreate sets the
 * toolbar title by role, then calls PanelIcon. PanelIcon asks getPanelTabList for the tiles, feeds
 * them to a ReportsAdapter and hides the panel when the list is empty. Each tile carries a string
 * code from "1" to "5" that the click handler uses to pick the target activity. getPanelTabList
 * rebuilds the list from the session on every call, including on each tap.
 */
package com.pelrato.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrato.R;
import com.pelrato.adapter.ReportsAdapter;
import com.pelrato.appsession.SessionManager;
import com.pelrato.model.TabBean;

import java.util.ArrayList;
import java.util.List;

public class PanelActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Label passed to Crashlytics logging in the catch blocks.
     */
    public static final String TAG = PanelActivity.class.getSimpleName();
    public static long BACK_PRESS;
    public SessionManager session;
    public Toolbar toolbar;
    public ReportsAdapter adapter;
    public GridView gridviewpanel;
    public RecyclerView recyclerViewpanel;
    /**
     * Set to this activity in onCreate; the grid click handler casts it to Activity to apply
     * transitions.
     */
    public Context CONTEXT;
    public TextView ver, log;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced through resources can be used through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_panel);
        CONTEXT = this;
        // Built from the application context, so the session object does not hold on to this
        // activity.
        session = new SessionManager(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The role decides the title, and any role other than these three falls to the vendor
        // title. The role must be non-null here, because onCreate has no catch and a null would
        // throw.
        if (session.getUSER_ROLE().equals("SDealer")) {
            toolbar.setTitle(getResources().getString(R.string.MORE_SDEALER));
        } else if (session.getUSER_ROLE().equals("MDealer")) {
            toolbar.setTitle(getResources().getString(R.string.MORE_MDEALER));
        } else if (session.getUSER_ROLE().equals("Dealer")) {
            toolbar.setTitle(getResources().getString(R.string.MORE_DEALER));
        } else {
            toolbar.setTitle(getResources().getString(R.string.MORE_VENDOR));
        }
        setSupportActionBar(toolbar);
        // This custom back arrow replaces the default up button; tapping it goes through
        // onBackPressed, which finishes the activity.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gridviewpanel = (GridView) findViewById(R.id.gridview);
        recyclerViewpanel = (RecyclerView) findViewById(R.id.recycler_view);
        PanelIcon();
    }

    public final void PanelIcon() {
        try {
            // An empty list, as for any role other than SDealer, MDealer and Dealer, hides the
            // whole panel container instead of showing an empty grid.
            if (getPanelTabList().size() > 0) {
                // This calls getPanelTabList a second time; the list is rebuilt from the session,
                // not reused from the size check.
                adapter = new ReportsAdapter(CONTEXT, getPanelTabList(), "");
                gridviewpanel.setAdapter(adapter);
                gridviewpanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // The list is rebuilt on each tap, so position matches what the adapter
                        // shows only while the session flags are unchanged since the grid was
                        // built.
                        TabBean c = getPanelTabList().get(position);
                        String enableoption = c.getEnable();
                        // The tile's code, not its position, picks the screen, because optional
                        // tiles shift positions. For an SDealer with allowAdd off and only the
                        // MDealer permission on, the list is [add users "1", MDealer list "3"], so
                        // tapping position 1 reads "3" and opens UserListActivity for MDealer. A
                        // code outside "1" to "5" does nothing.
                        if (enableoption.equals("1")) {
                            startActivity(new Intent(CONTEXT, CreateUsersActivity.class));
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (enableoption.equals("2")) {
                            startActivity(new Intent(CONTEXT, CreditAndDebitActivity.class));
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (enableoption.equals("3")) {
                            Intent intent = new Intent(CONTEXT, UserListActivity.class);
                            // The role to list is passed under the session's role key; the three
                            // list cases differ only in this value.
                            intent.putExtra(session.PARAM_ROLE(), "MDealer");
                            startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (enableoption.equals("4")) {
                            Intent intent = new Intent(CONTEXT, UserListActivity.class);
                            intent.putExtra(session.PARAM_ROLE(), "Dealer");
                            startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } else if (enableoption.equals("5")) {
                            Intent intent = new Intent(CONTEXT, UserListActivity.class);
                            intent.putExtra(session.PARAM_ROLE(), "Vendor");
                            startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        }
                    }
                });

            } else {
                findViewById(R.id.panelliner).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Returns tiles in a fixed order for the role. An add-users tile always comes first. A
     * credit/debit tile follows if allowAdd is "true", using the combined label only when
     * allowReverse is also "true". Then come user-list tiles for each create permission. A flag
     * counts as on only for the exact string "true". If anything throws partway, the tiles added
     * so far are still returned, so a partial grid can appear.
     */
    public List<TabBean> getPanelTabList() {
        List<TabBean> tablist = new ArrayList<>();
        try {
            // An SDealer can get all five tiles; an MDealer never gets the MDealer list; a Dealer
            // can get only add users, credit/debit and the vendor list.
            if (session.getUSER_ROLE().equals("SDealer")) {
                // The first argument is a fixed slot per tile kind, so the dealer list stays 3
                // even when slot 2 is absent.
                tablist.add(new TabBean(0, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "1"));
                if (session.getAllowAdd().equals("true")) {
                    if (session.getAllowReverse().equals("true")) {
                        tablist.add(new TabBean(1, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "2"));
                    } else {
                        tablist.add(new TabBean(1, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "2"));
                    }
                }
                if (session.getPrefAllowCreateMDealer().equals("true")) {
                    tablist.add(new TabBean(2, R.drawable.ic_userlist_new, getResources().getString(R.string.MDEALER_LIST), "3"));
                }
                if (session.getPrefAllowCreateDealer().equals("true")) {
                    tablist.add(new TabBean(3, R.drawable.ic_userlist_new, getResources().getString(R.string.DEALER_LIST), "4"));
                }
                if (session.getPrefAllowCreateVendor().equals("true")) {
                    tablist.add(new TabBean(4, R.drawable.ic_userlist_new, getResources().getString(R.string.VENDOR_LIST), "5"));
                }
            } else if (session.getUSER_ROLE().equals("MDealer")) {
                tablist.add(new TabBean(0, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "1"));
                if (session.getAllowAdd().equals("true")) {
                    if (session.getAllowReverse().equals("true")) {
                        tablist.add(new TabBean(1, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "2"));
                    } else {
                        tablist.add(new TabBean(1, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "2"));
                    }
                }
                if (session.getPrefAllowCreateDealer().equals("true")) {
                    tablist.add(new TabBean(3, R.drawable.ic_userlist_new, getResources().getString(R.string.DEALER_LIST), "4"));
                }
                if (session.getPrefAllowCreateVendor().equals("true")) {
                    tablist.add(new TabBean(4, R.drawable.ic_userlist_new, getResources().getString(R.string.VENDOR_LIST), "5"));
                }
            } else if (session.getUSER_ROLE().equals("Dealer")) {
                tablist.add(new TabBean(0, R.drawable.ic_adduser_new, getResources().getString(R.string.ADD_USERS), "1"));
                if (session.getAllowAdd().equals("true")) {
                    if (session.getAllowReverse().equals("true")) {
                        tablist.add(new TabBean(1, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR_DR), "2"));
                    } else {
                        tablist.add(new TabBean(1, R.drawable.ic_credit_debit_new, getResources().getString(R.string.CR), "2"));
                    }
                }
                if (session.getPrefAllowCreateVendor().equals("true")) {
                    tablist.add(new TabBean(4, R.drawable.ic_userlist_new, getResources().getString(R.string.VENDOR_LIST), "5"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return tablist;
    }

    /**
     * Finishes without calling super; both the system back key and the toolbar arrow end up here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {

    }

}
