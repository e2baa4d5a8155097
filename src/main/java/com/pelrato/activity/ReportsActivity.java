/*
 * Shows a reports screen with a back-arrow toolbar and two swipeable tabs, transaction reports and
 * other reports. onCreate builds the toolbar, then fills a ViewPager with the two fragments
 * through ViewPagerAdapter, then links a TabLayout to it. The TabLayout reads its labels from the
 * adapter.
 */
package com.pelrato.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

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
import com.pelrato.fragments.OthersReportsFragment;
import com.pelrato.fragments.TransactonReportsFragment;

import java.util.ArrayList;
import java.util.List;

public class ReportsActivity extends AppCompatActivity
{
	public static final String TAG = ReportsActivity.class.getSimpleName();
	public Context          CONTEXT;
	public SessionManager        session;
	public Snackbar              snackbar;
	public CoordinatorLayout     coordinatorLayout;
	public ProgressDialog        pDialog;
	public Toolbar               toolbar;
	public TabLayout             tabLayout;
	public ViewPager             viewPager;
	public static long BACK_PRESS = 0;
	public Bundle _savedInstanceState;

	/**
	 * Runs once when the class loads and turns on the compat loading of vector drawables from
	 * resources for the whole app process.
	 */
	static
	{
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the keyboard stays hidden from the moment the window
		// appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repots_and_others);
		CONTEXT = ReportsActivity.this;
		_savedInstanceState = savedInstanceState;
		session = new SessionManager(getApplicationContext());
		pDialog = new ProgressDialog(CONTEXT);
		pDialog.setCancelable(false);
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The title is set before setSupportActionBar, so the action bar picks it up.
		toolbar.setTitle(getResources().getString(R.string.reports));
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Uses the default back behaviour, since this class does not override
				// onBackPressed.
				onBackPressed();
			}
		});
		// If setup throws, the error is recorded and the screen keeps only its toolbar, with no
		// tabs.
		try
		{
			viewPager = (ViewPager) findViewById(R.id.viewpager);
			// The adapter must be in place before setupWithViewPager, which builds one tab per
			// page from getPageTitle.
			setupViewPager(viewPager);
			tabLayout = (TabLayout) findViewById(R.id.tabs);
			tabLayout.setupWithViewPager(viewPager);
		}
		catch (Exception e)
		{
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();

		}

	}

	@SuppressWarnings("deprecation")
	public final void setupViewPager(ViewPager viewPager)
	{
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		// The order of the addFrag calls sets the tab order: transactions at position 0, others at
		// position 1.
		adapter.addFrag(new TransactonReportsFragment(), getResources().getString(R.string.TRANSACTIONS));
		adapter.addFrag(new OthersReportsFragment(), getResources().getString(R.string.OTHERS));

		viewPager.setAdapter(adapter);
	}

	/**
	 * Holds the pages in two parallel lists that addFrag keeps at the same size, so one position
	 * finds both a fragment and its title.
	 */
	public class ViewPagerAdapter extends FragmentPagerAdapter
	{
		public final List<Fragment> mFragmentList = new ArrayList<Fragment>();
		public final List<String> mFragmentTitleList = new ArrayList<String>();

		public ViewPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// Returns the stored instance; the position must lie in 0 to getCount()-1.
			return mFragmentList.get(position);
		}

		@Override
		public int getCount()
		{
			return mFragmentList.size();
		}

		/**
		 * Adds to both lists together so a fragment and its title always share an index.
		 */
		public void addFrag(Fragment fragment, String title)
		{
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// Uses the same index as getItem, so a tab's label always matches its page.
			return mFragmentTitleList.get(position);
		}
	}
}
