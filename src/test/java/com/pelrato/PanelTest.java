/*
 * Robolectric tests for the more/panel screen and a few tabbed or list screens. The panel helper
 * stores a login-shaped user record in SessionManager and then opens PanelActivity, so the title
 * and tiles come from stored role and permission flags. tiles reads tile titles straight from the
 * grid adapter, and list turns string ids into the expected titles. The remaining tests check the
 * tab setup of the reports and payment-request screens, and how the circle selector reads its
 * extras and filters its list.
 */
package com.pelrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.pelrato.activity.CreateUsersActivity;
import com.pelrato.activity.CreditAndDebitActivity;
import com.pelrato.activity.PanelActivity;
import com.pelrato.activity.PaymentRequestActivity;
import com.pelrato.activity.ReportsActivity;
import com.pelrato.activity.SelectStatesActivity;
import com.pelrato.activity.UserListActivity;
import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.fragments.OthersReportsFragment;
import com.pelrato.fragments.TransactonReportsFragment;
import com.pelrato.utils.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    /**
     * Resolves a string resource against the running test's Application, so expected texts follow
     * the app's resources.
     */
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Stores role and flags the way a login reply does, then opens the panel. */
    private static PanelActivity panel(String role, boolean add, boolean reverse, boolean m, boolean d, boolean v) throws Exception {
        // Each flag is stored as the string "true" or "false" rather than a JSON boolean.
        new SessionManager(RuntimeEnvironment.getApplication()).setUserData(new JSONObject()
                .put("role", role).put("allowadd", "" + add).put("allowreverse", "" + reverse)
                .put("allowcreatemdealer", "" + m).put("allowcreatedealer", "" + d).put("allowcreatevendor", "" + v));
        PanelActivity activity = Robolectric.buildActivity(PanelActivity.class).setup().get();
        // Idling runs work the activity posted during setup before the tests read its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> tiles(PanelActivity activity) {
        GridView grid = activity.findViewById(R.id.gridview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new tile for every position,
            // independent of what the grid has laid out.
            View tile = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) tile.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static List<String> list(int... ids) {
        List<String> titles = new ArrayList<>();
        for (int id : ids) titles.add(s(id));
        return titles;
    }

    @Test
    public void panelTitleAndTilesFollowRoleAndFlags() throws Exception {
        // Short aliases keep the case table below readable.
        int add = R.string.ADD_USERS, crdr = R.string.CR_DR, cr = R.string.CR;
        int ml = R.string.MDEALER_LIST, dl = R.string.DEALER_LIST, vl = R.string.VENDOR_LIST;
        // Columns: role, allowadd, allowreverse, allowcreatemdealer, allowcreatedealer,
        // allowcreatevendor, expected toolbar title, expected tiles in order. The table expects
        // the add tile in every case. A credit tile appears only with add: CR_DR when reverse is
        // also allowed, CR otherwise. For example, SDealer with add=true, reverse=false and only
        // the dealer flag expects ADD_USERS, CR, DEALER_LIST. MDealer never gets the MDEALER_LIST
        // tile, and Dealer gets at most the vendor list.
        Object[][] cases = {
                {"SDealer", true, true, true, true, true, R.string.MORE_SDEALER, list(add, crdr, ml, dl, vl)},
                {"SDealer", true, false, false, true, false, R.string.MORE_SDEALER, list(add, cr, dl)},
                {"SDealer", false, true, true, false, false, R.string.MORE_SDEALER, list(add, ml)},
                {"MDealer", true, true, true, true, true, R.string.MORE_MDEALER, list(add, crdr, dl, vl)},
                {"MDealer", false, false, true, false, true, R.string.MORE_MDEALER, list(add, vl)},
                {"MDealer", true, false, false, false, false, R.string.MORE_MDEALER, list(add, cr)},
                {"Dealer", true, true, true, true, true, R.string.MORE_DEALER, list(add, crdr, vl)},
                {"Dealer", true, false, false, false, false, R.string.MORE_DEALER, list(add, cr)},
                {"Dealer", false, false, true, true, false, R.string.MORE_DEALER, list(add)},
        };
        for (Object[] c : cases) {
            PanelActivity activity = panel((String) c[0], (Boolean) c[1], (Boolean) c[2], (Boolean) c[3], (Boolean) c[4], (Boolean) c[5]);
            // The label names the failing row, since all rows run in one test.
            String label = c[0] + " " + c[1] + c[2] + c[3] + c[4] + c[5];
            assertEquals(label, s((Integer) c[6]), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
            // List equality also checks tile order, which later decides click positions.
            assertEquals(label, c[7], tiles(activity));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.panelliner).getVisibility());
        }
    }

    @Test
    public void otherRoleGetsVendorTitleAndNoPanel() throws Exception {
        PanelActivity activity = panel("Vendor", true, true, true, true, true);
        assertEquals(s(R.string.MORE_VENDOR), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.panelliner).getVisibility());
        assertNull(((GridView) activity.findViewById(R.id.gridview)).getAdapter());
    }

    @Test
    public void panelTilesOpenTheirScreensWithRole() throws Exception {
        // With every flag set, the five tiles run add, credit/debit, MDealer list, Dealer list,
        // Vendor list.
        PanelActivity activity = panel("SDealer", true, true, true, true, true);
        GridView grid = activity.findViewById(R.id.gridview);
        Class<?>[] screens = {CreateUsersActivity.class, CreditAndDebitActivity.class,
                UserListActivity.class, UserListActivity.class, UserListActivity.class};
        // Null marks tiles whose intent carries no role extra; the three list tiles reuse one
        // screen and differ only by role.
        String[] roles = {null, null, "MDealer", "Dealer", "Vendor"};
        // The extra name comes from the session so the test reads the same key the panel writes.
        String roleKey = activity.session.PARAM_ROLE();
        for (int i = 0; i < screens.length; i++) {
            // Clicking with a null view passes position and id both as i, which is enough for the
            // item-click listener here.
            grid.performItemClick(null, i, i);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(roles[i], intent.getStringExtra(roleKey));
        }
        // The list screen shows the role it lists.
        UserListActivity list = Robolectric.buildActivity(UserListActivity.class,
                new Intent(activity, UserListActivity.class).putExtra(roleKey, "Dealer")).setup().get();
        assertEquals("Dealer", ((Toolbar) list.findViewById(R.id.toolbar)).getSubtitle().toString());
        // An MDealer without add permission has the dealer list at position 1.
        activity = panel("MDealer", false, false, false, true, false);
        grid = activity.findViewById(R.id.gridview);
        grid.performItemClick(null, 1, 1);
        assertEquals("Dealer", shadowOf(activity).getNextStartedActivity().getStringExtra(roleKey));
    }

    @Test
    public void reportsHasTransactionsAndOthersTabs() {
        // Idling after setup lets the pager attach its fragments before tabs and pages are
        // inspected.
        ReportsActivity activity = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals(s(R.string.TRANSACTIONS), activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals(s(R.string.OTHERS), activity.tabLayout.getTabAt(1).getText().toString());
        // Each page is expected to be a fragment whose root view is a TextView showing the tab's
        // own label.
        assertPage(activity, 0, TransactonReportsFragment.class, R.string.TRANSACTIONS);
        activity.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertPage(activity, 1, OthersReportsFragment.class, R.string.OTHERS);
    }

    private static void assertPage(ReportsActivity activity, int position, Class<?> page, int text) {
        assertEquals(position, activity.viewPager.getCurrentItem());
        // The test expects getItem to return the fragment already shown, since it reads that
        // fragment's attached view.
        Fragment fragment = ((ReportsActivity.ViewPagerAdapter) activity.viewPager.getAdapter()).getItem(position);
        assertEquals(page, fragment.getClass());
        assertEquals(s(text), ((TextView) fragment.getView()).getText().toString());
    }

    @Test
    public void paymentRequestTabsShowLabelsAndIcons() {
        PaymentRequestActivity activity = Robolectric.buildActivity(PaymentRequestActivity.class).setup().get();
        // Each row holds a tab's expected label and top icon resource.
        int[][] tabs = {{R.string.icon_payment, R.drawable.ic_operator}, {R.string.icon_allrequest, R.drawable.ic_all_payment_req}};
        assertEquals(2, activity.tabLayout.getTabCount());
        for (int i = 0; i < 2; i++) {
            TextView tab = (TextView) activity.tabLayout.getTabAt(i).getCustomView();
            assertEquals(s(tabs[i][0]), tab.getText().toString());
            // Index 1 of getCompoundDrawables is the top drawable, where the tab icon is placed.
            Drawable top = tab.getCompoundDrawables()[1];
            assertNotNull(top);
            assertEquals(tabs[i][1], shadowOf(top).getCreatedFromResId());
        }
    }

    @Test
    public void selectCircleReadsExtrasListsTheCirclesAndFilters() {
        // Without extras the selector defaults to MOBILE and shows no toast.
        SelectStatesActivity plain = Robolectric.buildActivity(SelectStatesActivity.class).setup().get();
        assertEquals("MOBILE", plain.TYPE);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(23, plain.listView.getAdapter().getItemCount());
        // Typing into the search field filters the 23 circles down to the single one matching MUM.
        plain.SEARCH_FIELD.setText("MUM");
        assertEquals(1, plain.listView.getAdapter().getItemCount());
        // The shared Constant.STATE list is expected to start with Mumbai.
        assertEquals("Mumbai", Constant.STATE.get(0).getTitle());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectStatesActivity.class)
                .putExtra(AppConfig.SELECTTYPE, "DTH").putExtra(AppConfig.OPCODE, "AT").putExtra(AppConfig.OPNAME, "Airtel");
        SelectStatesActivity activity = Robolectric.buildActivity(SelectStatesActivity.class, intent).setup().get();
        assertEquals("DTH", activity.TYPE);
        assertEquals("AT", activity.OPCODE);
        assertEquals("Airtel", activity.OPNAME);
        // The toolbar title is the plain AppConfig.Select_Circle text, whatever type was passed.
        assertEquals(AppConfig.Select_Circle, activity.toolbar.getTitle().toString());
        assertEquals(23, activity.listView.getAdapter().getItemCount());
    }
}
