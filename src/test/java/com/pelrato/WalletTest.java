package com.pelrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrato.activity.WalletActivity;
import com.pelrato.appsession.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The wallet history screen against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    @Before
    public void setUp() {
        TestServer.login();
        ShadowAlertDialog.reset();
    }

    private static WalletActivity open() {
        WalletActivity a = Robolectric.setupActivity(WalletActivity.class);
        TestServer.idleUntil(() -> a.historyAdapter != null);
        return a;
    }

    private static String daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return DAY.format(c.getTime());
    }

    /** Server entries from..to (dd-MM-yyyy), newest first, as "description|amount". */
    private static List<String> serverRows(String from, String to) throws Exception {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> e : TestServer.server().history.get(TestServer.DEMO_USER)) {
            long d = DAY.parse(e.get("date")).getTime();
            if (d >= DAY.parse(from).getTime() && d <= DAY.parse(to).getTime()) {
                rows.add(e.get("description") + "|" + e.get("amount"));
            }
        }
        return rows;
    }

    private static StickyListHeadersListView list(WalletActivity a) {
        return a.findViewById(R.id.activity_stickylistheaders_listview);
    }

    /** The rows as the list's adapter draws them: "remark|amount" (amount without sign and type). */
    private static List<String> shownRows(WalletActivity a) {
        StickyListHeadersListView list = list(a);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list.getWrappedList());
            String amount = ((TextView) row.findViewById(R.id.wallet_amount)).getText().toString();
            rows.add(((TextView) row.findViewById(R.id.wallet_remark)).getText() + "|" + amount.split(" ")[1]);
        }
        return rows;
    }

    private static void pick(DatePickerDialog d, String date) {
        String[] p = date.split("-");
        d.updateDate(Integer.parseInt(p[2]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[0]));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void refresh(WalletActivity a) throws Exception {
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        a.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.swipeRefreshLayout)).onRefresh();
    }

    private static String latestMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    @Test
    public void opensOnTodayThenPickedRangeShowsServerRowsUnderDayHeaders() throws Exception {
        String today = daysAgo(0);
        WalletActivity a = open();
        assertEquals(today, a.inputDate1.getText().toString());
        assertEquals(today, a.inputDate2.getText().toString());
        assertEquals(serverRows(today, today), shownRows(a));

        a.findViewById(R.id.date_icon1).performClick();
        pick(a.fromDatePickerDialog, daysAgo(6));
        a.findViewById(R.id.date_icon2).performClick();
        pick(a.toDatePickerDialog, daysAgo(1));
        assertEquals(daysAgo(6), a.inputDate1.getText().toString());
        assertEquals(daysAgo(1), a.inputDate2.getText().toString());
        Object first = a.historyAdapter;
        a.findViewById(R.id.icon_search).performClick();
        TestServer.idleUntil(() -> a.historyAdapter != first);
        List<String> expected = serverRows(daysAgo(6), daysAgo(1));
        assertTrue(expected.size() > 3);
        assertEquals(expected, shownRows(a));

        // One header per day, in the server's (newest first) order.
        StickyListHeadersAdapter adapter = (StickyListHeadersAdapter) list(a).getAdapter();
        LinkedHashSet<String> headers = new LinkedHashSet<>();
        for (int i = 0; i < expected.size(); i++) {
            headers.add(((TextView) adapter.getHeaderView(i, null, list(a).getWrappedList())).getText().toString());
            if (i > 0) {
                boolean sameDay = a.historyAdapter.getItem(i).getTimestamp().startsWith(a.historyAdapter.getItem(i - 1).getTimestamp().substring(0, 10));
                assertEquals(sameDay, adapter.getHeaderId(i) == adapter.getHeaderId(i - 1));
            }
        }
        assertEquals(new ArrayList<>(List.of(daysAgo(1), daysAgo(3), daysAgo(6))), new ArrayList<>(headers));
    }

    @Test
    public void badDateTurnsRedAndSendsNothingGoodDateTurnsBlack() throws Exception {
        WalletActivity a = open();
        Object loaded = a.historyAdapter;
        for (String bad : new String[]{"", "2026-12-17", "31-02-2026"}) {
            a.inputDate1.setText(bad);
            assertEquals(Color.RED, a.inputDate1.getCurrentTextColor());
            a.findViewById(R.id.icon_search).performClick();
            assertFalse("sent with date " + bad, a.pDialog.isShowing());
        }
        a.inputDate1.setText(daysAgo(2));
        assertEquals(Color.BLACK, a.inputDate1.getCurrentTextColor());
        a.inputDate2.setText("1-1-2026");
        assertEquals(Color.RED, a.inputDate2.getCurrentTextColor());
        a.findViewById(R.id.icon_search).performClick();
        assertFalse(a.pDialog.isShowing());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loaded, a.historyAdapter);

        a.inputDate2.setText(daysAgo(0));
        assertEquals(Color.BLACK, a.inputDate2.getCurrentTextColor());
        a.findViewById(R.id.icon_search).performClick();
        assertTrue(a.pDialog.isShowing());
        TestServer.idleUntil(() -> a.historyAdapter != loaded);
        assertNotSame(loaded, a.historyAdapter);
    }

    @Test
    public void searchBarFiltersRowsIgnoringCaseAndCloseClearsIt() throws Exception {
        WalletActivity a = open();
        List<String> all = serverRows(daysAgo(0), daysAgo(0));
        assertEquals(View.GONE, a.SEARCH_BAR.getVisibility());
        a.findViewById(R.id.search_btn).performClick();
        assertEquals(View.VISIBLE, a.SEARCH_BAR.getVisibility());

        ((EditText) a.findViewById(R.id.search_field)).setText("FuNd ReCeIvEd");
        List<String> fund = new ArrayList<>();
        for (String r : all) if (r.toLowerCase(Locale.ROOT).contains("fund received")) fund.add(r);
        assertTrue(!fund.isEmpty() && fund.size() < all.size());
        assertEquals(fund, shownRows(a));

        a.findViewById(R.id.search_x).performClick();
        assertEquals(View.GONE, a.SEARCH_BAR.getVisibility());
        assertEquals("", a.SEARCH_FIELD.getText().toString());
        assertEquals(all, shownRows(a));
    }

    @Test
    public void pullToRefreshReloadsAndStopsAtOnceOnBadDate() throws Exception {
        WalletActivity a = open();
        Map<String, String> added = new LinkedHashMap<>();
        added.put("id", "W9001");
        added.put("date", daysAgo(0));
        added.put("time", "23:59:59");
        added.put("type", "CR");
        added.put("amount", "12.34");
        added.put("description", "Cashback credited");
        added.put("balance", "0.00");
        TestServer.server().history.get(TestServer.DEMO_USER).add(0, added);
        refresh(a);
        TestServer.idleUntil(() -> !a.swipeRefreshLayout.isRefreshing());
        assertEquals("Cashback credited|12.34", shownRows(a).get(0));

        a.inputDate2.setText("");
        refresh(a);
        assertFalse(a.swipeRefreshLayout.isRefreshing());
        assertFalse(a.pDialog.isShowing());
    }

    @Test
    public void refusedTokenShowsServerMessageAndOfflineShowsNoInternet() throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).setApiToken(TestServer.DEMO_USER, "unknown", "Vendor");
        WalletActivity a = Robolectric.setupActivity(WalletActivity.class);
        TestServer.idleUntil(() -> latestMessage().contains("Invalid API token"));
        assertTrue(latestMessage().contains("Invalid API token"));
        assertFalse(a.pDialog.isShowing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowAlertDialog.reset();
        refresh(a);
        assertFalse(a.swipeRefreshLayout.isRefreshing());
        assertEquals(a.getString(R.string.no_internet_connection), latestMessage());
    }
}
