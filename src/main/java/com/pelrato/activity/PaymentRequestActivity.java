/*
 * Hosts a two-page swipe screen, one page for raising a payment request and one listing requests,
 * with tabs that carry custom icon views. onCreate wires the toolbar, then, inside one try, builds
 * the pager adapter, links the tab bar to the pager and only then dresses the tabs, because tabs
 * exist only after the link. A failure in that sequence is reported to Crashlytics and leaves the
 * tabs without their custom views.
 */
package com.pelrato.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrato.R;
import com.pelrato.appsession.SessionManager;
import com.pelrato.fragments.MyPaymentRequestsFragment;
import com.pelrato.fragments.PaymentrequestFragment;

import java.util.ArrayList;
import java.util.List;

public class PaymentRequestActivity extends AppCompatActivity {

    public Context CONTEXT;
    public static final String TAG = PaymentRequestActivity.class.getSimpleName();
    public static long BACK_PRESS;
    public ProgressDialog pDialog;
    public SessionManager session;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Bundle _savedInstanceState;
    public Toolbar toolbar;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_and_list_tabs);
        CONTEXT = this;
        this._savedInstanceState = savedInstanceState;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.payment_request));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            // The adapter must be on the pager before setupWithViewPager, which creates one tab
            // per adapter page.
            setupViewPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            // Called after linking, since getTabAt returns tabs that setupWithViewPager just
            // created; called earlier, it would return null and the call on it would throw.
            setupTabIcons();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void setupTabIcons() {

        // Inflated with no parent, so the layout parameters on the custom_tab root are not
        // applied.
        TextView tabOne = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.icon_payment));
        // The icon goes in the top drawable slot, which places it above the label.
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_operator, 0, 0);
        // Index 0 matches the first fragment added in setupViewPager, so the order of the addFrag
        // calls and these indexes must stay in step.
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null);
        tabTwo.setText(getApplicationContext().getResources().getString(R.string.icon_allrequest));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_all_payment_req, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }

    /**
     * Page order is the order of the addFrag calls: the request form first, the request list
     * second.
     */
    public final void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new PaymentrequestFragment(), "Payment Request");
        adapter.addFrag(new MyPaymentRequestsFragment(), "All Payment Request");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists, so index i in each describes the same page; addFrag grows both
     * together.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, which stays the same size as the title
            // list because only addFrag adds to either.
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title for the page at this position; setupWithViewPager reads it for the
            // tab text before the custom views are set.
            return mFragmentTitleList.get(position);
        }
    }
}
