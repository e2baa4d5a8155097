/*
 * Robolectric tests that drive the money-transfer screens against the shared StubServer. Each test
 * logs in and seeds or reads the server's remitter, beneficiary, OTP and retailer maps. It then
 * clicks through the real activities and checks views, SessionManager prefs, started intents and
 * server state. The helpers chain together: lookup types a number and taps validate, awaitStarted
 * waits for the screen the reply opened, and awaitDialog and tabs wait for asynchronous replies
 * before anything is asserted. Dialog and started-activity shadows are cleared in setUp and again
 * mid-test, so each wait sees only what the current step produced.
 */
package com.pelrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrato.appsession.SessionManager;
import com.pelrato.config.AppConfig;
import com.pelrato.ipaydmr.activity.IPayCreateSenderActivity;
import com.pelrato.ipaydmr.activity.IPayCreateSenderIsActCodeActivity;
import com.pelrato.ipaydmr.activity.IPayCreateSenderIsVerifiedActivity;
import com.pelrato.ipaydmr.activity.IPayOTPActivity;
import com.pelrato.ipaydmr.activity.IPayTabsActivity;
import com.pelrato.ipaydmr.activity.IPayTransferActivity;
import com.pelrato.ipaydmr.activity.MoneyIPayActivity;
import com.pelrato.ipaydmr.ipayfragment.MoneyIPayFragment;
import com.pelrato.ipaydmr.utils.IPayConstant;
import com.pelrato.model.RechargeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.StubServer;

/** IPay money transfer screens against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class IPayTest {

    /**
     * A number the tests expect the stub to resolve to the verified remitter R1001, who has two
     * beneficiaries.
     */
    private static final String KNOWN = "9000000001";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Tests seed and inspect the public maps of this server directly, both before and after the
     * screens talk to it.
     */
    private final StubServer server = TestServer.server();

    /**
     * Resetting the alert shadow lets a null getLatestAlertDialog prove that no wait dialog
     * opened. Clearing the started queue keeps awaitStarted from returning an intent left over
     * from an earlier test.
     */
    @Before
    public void setUp() {
        TestServer.login();
        ShadowAlertDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * The cast fails if a fragment of another type occupies ipay_container.
     */
    private static MoneyIPayFragment fragment(MoneyIPayActivity a) {
        return (MoneyIPayFragment) a.getSupportFragmentManager().findFragmentById(R.id.ipay_container);
    }

    /**
     * Builds the expected wallet text: the label, a newline, the rupee sign and the amount. The
     * amount is written in Double.toString form, so 1750.50 becomes "1750.5".
     */
    private String dmrLine(String amount) {
        return app.getString(R.string.dmr_wallet) + "\n" + AppConfig.RUPEE_SIGN + amount;
    }

    /** Types the number into the fragment, taps validate and returns the screen the reply opened. */
    private Intent lookup(MoneyIPayFragment f, String mobile) {
        f.inputCustomer.setText(mobile);
        f.validate.performClick();
        return awaitStarted();
    }

    /**
     * A one-element array lets the lambda store the intent. Each getNextStartedActivity call
     * removes the intent it returns, so every call consumes exactly one started screen. The assert
     * after the wait turns a timeout into a clear failure.
     */
    private Intent awaitStarted() {
        final Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("no screen was opened", next[0]);
        return next[0];
    }

    /** Waits for a shown alert other than the wait dialog. */
    private static AlertDialog awaitDialog() {
        // The wait dialog is a ProgressDialog, which is a subclass of AlertDialog, so it has to be
        // excluded explicitly. Otherwise the wait would end as soon as the request started.
        TestServer.idleUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no dialog", d != null && !(d instanceof ProgressDialog));
        return d;
    }

    /**
     * Returns null when the error view is hidden, so tests can tell that no error is shown apart
     * from an error with empty text.
     */
    private static String shownError(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    /**
     * Reads the arguments as key/value pairs. An odd count throws ArrayIndexOutOfBoundsException,
     * and a repeated key keeps its last value.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void lookupShowsBalanceAndMessageAndRoutesByRemitter() {
        server.remitters.put("9000000002", map("mobile", "9000000002", "id", "R1900", "name", "Asha",
                "surname", "Rao", "pincode", "110001", "is_verified", "0"));
        // The wallet line and the message come from the login reply that setUp triggered.
        MoneyIPayActivity a = Robolectric.setupActivity(MoneyIPayActivity.class);
        MoneyIPayFragment f = fragment(a);
        assertEquals(dmrLine("1500.0"), f.dmr.getText().toString());
        assertEquals(server.loginResponse.get("displaymessage"), f.ipaymsg.getText().toString());

        // Validate is visible only for exactly ten digits: 9 digits hide it, 10 show it, 11 hide
        // it again.
        f.inputCustomer.setText("900000000");
        assertEquals(View.INVISIBLE, f.validate.getVisibility());
        f.inputCustomer.setText(KNOWN);
        assertEquals(View.VISIBLE, f.validate.getVisibility());
        f.inputCustomer.setText(KNOWN + "1");
        assertEquals(View.INVISIBLE, f.validate.getVisibility());

        // An empty number and a short number produce different errors. Neither one sends a
        // request.
        f.inputCustomer.setText("");
        f.validate.performClick();
        assertEquals(app.getString(R.string.err_msg_cust_number), f.inputLayoutCustomer.getError().toString());
        f.inputCustomer.setText("98765");
        f.validate.performClick();
        assertEquals(app.getString(R.string.err_msg_cust_numberp), f.inputLayoutCustomer.getError().toString());
        assertNull("a short number is not looked up (no wait dialog)", ShadowAlertDialog.getLatestAlertDialog());

        // A verified remitter opens the tabs screen. The lookup also stores the remitter's fields
        // in session prefs, fills the shared beneficiary list with two entries and clears the
        // input, which hides validate again.
        assertEquals(IPayTabsActivity.class.getName(), lookup(f, KNOWN).getComponent().getClassName());
        SessionManager s = new SessionManager(app);
        assertEquals(KNOWN, s.getPrefIPayCustomer());
        assertEquals("R1001", s.getPref_IPAY_ID());
        assertEquals("Ravi", s.getPref_IPAY_FIRSTNAME());
        assertEquals("560001", s.getPref_IPAY_PINCODE());
        assertEquals(2, IPayConstant.IPAY_BENEFICIARYDETAIL.size());
        assertEquals("", f.inputCustomer.getText().toString());
        assertEquals(View.INVISIBLE, f.validate.getVisibility());

        // A remitter whose is_verified is "0" is routed to the verification screen instead, and
        // the flag is saved in prefs.
        assertEquals(IPayCreateSenderIsVerifiedActivity.class.getName(), lookup(f, "9000000002").getComponent().getClassName());
        assertEquals("0", s.getPref_IPAY_IS_VERIFIED());
        // An unknown number opens the registration form with the number only.
        String fresh = "9111111111";
        Intent create = lookup(f, fresh);
        assertEquals(IPayCreateSenderActivity.class.getName(), create.getComponent().getClassName());
        // The cast succeeds, so IPayCreateSenderActivity is a subclass of
        // IPayCreateSenderIsActCodeActivity. The form is prefilled only with the number taken from
        // the intent.
        IPayCreateSenderIsActCodeActivity form = (IPayCreateSenderIsActCodeActivity)
                Robolectric.buildActivity(IPayCreateSenderActivity.class, create).setup().get();
        assertEquals(fresh, form.inputUserName.getText().toString());
        assertEquals("", form.inputFirst.getText().toString() + form.inputSurname.getText() + form.inputAddress.getText());
        // Reset here so the null check below sees only dialogs opened by this click.
        ShadowAlertDialog.reset();
        form.findViewById(R.id.btn_sendotp).performClick();
        assertEquals(app.getString(R.string.err_msg_remitter_name), shownError(form, R.id.errorinputFirst));
        assertNull("nothing sent (no wait dialog)", ShadowAlertDialog.getLatestAlertDialog());
        form.inputFirst.setText("Nina");
        form.inputSurname.setText("Sen");
        form.inputAddress.setText("400001");
        form.findViewById(R.id.btn_sendotp).performClick();
        // A valid submit registers the remitter on the server as unverified and issues an OTP. The
        // follow-up routing then opens the verification screen.
        assertEquals(IPayCreateSenderIsVerifiedActivity.class.getName(), awaitStarted().getComponent().getClassName());
        Map<String, String> added = server.remitters.get(fresh);
        assertEquals("Nina Sen 400001 0", added.get("name") + " " + added.get("surname") + " " + added.get("pincode") + " " + added.get("is_verified"));
        assertNotNull(server.otps.get(fresh));
    }

    @Test
    public void unverifiedRemitterRegistersAgainThroughTheForm() {
        String mobile = "9000000003";
        server.remitters.put(mobile, map("mobile", mobile, "id", "R1901", "name", "Mohan",
                "surname", "Das", "pincode", "700001", "is_verified", "0"));
        MoneyIPayFragment f = fragment(Robolectric.setupActivity(MoneyIPayActivity.class));
        Intent verify = lookup(f, mobile);
        // Built from the lookup's intent, the screen shows the stored remitter's details.
        IPayCreateSenderIsActCodeActivity a = (IPayCreateSenderIsActCodeActivity)
                Robolectric.buildActivity(IPayCreateSenderIsVerifiedActivity.class, verify).setup().get();
        assertEquals(mobile, a.inputUserName.getText().toString());
        assertEquals("Mohan", a.inputFirst.getText().toString());
        assertEquals("Das", a.inputSurname.getText().toString());
        assertEquals("700001", a.inputAddress.getText().toString());

        View send = a.findViewById(R.id.btn_sendotp);
        ShadowAlertDialog.reset();
        // Fields are checked in order, and the first invalid one shows its error. A name of a
        // single space counts as missing.
        a.inputUserName.setText("98765");
        send.performClick();
        assertEquals(a.getString(R.string.err_msg_customer_numberp), shownError(a, R.id.errorinputUserName));
        a.inputUserName.setText(mobile);
        a.inputFirst.setText(" ");
        send.performClick();
        assertEquals(a.getString(R.string.err_msg_remitter_name), shownError(a, R.id.errorinputFirst));
        a.inputFirst.setText("Mohan Lal");
        a.inputSurname.setText("");
        send.performClick();
        assertEquals(a.getString(R.string.err_msg_remitter_surname), shownError(a, R.id.errorinputSurname));
        a.inputSurname.setText("Das");
        a.inputAddress.setText("");
        send.performClick();
        assertEquals(a.getString(R.string.err_msg_pincodeipay), shownError(a, R.id.errorinputAddress));
        assertNull("nothing sent while a field is invalid (no wait dialog)", ShadowAlertDialog.getLatestAlertDialog());

        // A five-digit pincode passes the client check. The reply shows a dialog titled IRN, while
        // the server record still holds the old name.
        a.inputAddress.setText("70001");
        send.performClick();
        AlertDialog irn = awaitDialog();
        assertEquals("IRN", ((TextView) shadowOf(irn).getCustomTitleView()).getText().toString());
        assertEquals("Mohan", server.remitters.get(mobile).get("name"));
        // The positive button opens the activation-code screen and finishes this one.
        irn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(IPayCreateSenderIsActCodeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // Opened without an intent, with only a name and pincode typed. The asserts show the
        // request still targets the earlier mobile, and the saved pincode is updated.
        IPayCreateSenderIsActCodeActivity again = Robolectric.setupActivity(IPayCreateSenderIsActCodeActivity.class);
        again.inputFirst.setText("Mohan Lal");
        again.inputAddress.setText("700091");
        again.findViewById(R.id.btn_sendotp).performClick();
        // TXN11, then the follow-up lookup routes the still unverified remitter.
        assertEquals(IPayCreateSenderIsVerifiedActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertNotNull(server.otps.get(mobile));
        assertEquals("Mohan Lal", server.remitters.get(mobile).get("name"));
        assertEquals("700091", new SessionManager(app).getPref_IPAY_PINCODE());
    }

    @Test
    public void beneficiariesShowTransferValidateDeleteAndSearch() {
        // This is the server's own list for R1001, so adding to it changes what a later fetch
        // returns.
        List<Map<String, String>> bens = server.beneficiaries.get("R1001");
        Map<String, String> third = map("id", "B2009", "name", "Gopal", "status", "0", "bank", "Canara Bank",
                "ifsc", "CNRB0000001", "account", "777", "last_success_date", "", "last_success_name", "",
                "last_success_imps", "");
        MoneyIPayFragment f = fragment(Robolectric.setupActivity(MoneyIPayActivity.class));
        Intent opened = lookup(f, KNOWN);
        // Added after the lookup: the screen shows it only once it asked the server itself.
        bens.add(third);
        // Expecting three rows proves the screen fetched its own list instead of reusing the two
        // held since the lookup.
        IPayTabsActivity a = tabs(opened, 3);
        StickyListHeadersListView list = a.findViewById(R.id.beneficiaries);
        // Passing a null convertView makes the adapter inflate fresh rows, which are checked field
        // by field.
        View ravi = a.adapter.getView(0, null, list.getWrappedList());
        assertEquals("Ravi Kumar", ((TextView) ravi.findViewById(R.id.nickname)).getText().toString());
        assertEquals("State Bank of India", ((TextView) ravi.findViewById(R.id.bank)).getText().toString());
        assertEquals("SBIN0001234", ((TextView) ravi.findViewById(R.id.ifsc)).getText().toString());
        assertEquals("30012345678", ((TextView) ravi.findViewById(R.id.accountnumber)).getText().toString());
        assertEquals("2026-12-01", ((TextView) ravi.findViewById(R.id.last_success_date)).getText().toString());
        assertEquals("RAVI KUMAR", ((TextView) ravi.findViewById(R.id.last_success_name)).getText().toString());
        assertEquals("IMPS", ((TextView) ravi.findViewById(R.id.last_success_imps)).getText().toString());
        // Each row shows either the transfer button or the validate button, never both.
        assertEquals(View.VISIBLE, ravi.findViewById(R.id.trans).getVisibility());
        assertEquals(View.GONE, ravi.findViewById(R.id.validates).getVisibility());
        View sita = a.adapter.getView(1, null, list.getWrappedList());
        assertEquals("NEFT", ((TextView) sita.findViewById(R.id.last_success_imps)).getText().toString());
        assertEquals(View.GONE, sita.findViewById(R.id.trans).getVisibility());
        assertEquals(View.VISIBLE, sita.findViewById(R.id.validates).getVisibility());
        View gopal = a.adapter.getView(2, null, list.getWrappedList());
        // Empty last-success data is shown as "N/A".
        assertEquals("N/A", ((TextView) gopal.findViewById(R.id.last_success_imps)).getText().toString());

        // Transfer passes the beneficiary's code, name, account, bank and IFSC as extras. The
        // transfer screen shows them as one newline-joined text.
        ravi.findViewById(R.id.trans).performClick();
        Intent transfer = awaitStarted();
        assertEquals("B2001", transfer.getStringExtra(AppConfig.IPAY_INTENT_BENCODE));
        assertEquals("Ravi Kumar", transfer.getStringExtra(AppConfig.IPAY_INTENT_NAME));
        assertEquals("30012345678", transfer.getStringExtra(AppConfig.IPAY_INTENT_NO));
        assertEquals("State Bank of India", transfer.getStringExtra(AppConfig.IPAY_INTENT_BANK));
        assertEquals("SBIN0001234", transfer.getStringExtra(AppConfig.IPAY_INTENT_IFSC));
        Activity t = Robolectric.buildActivity(IPayTransferActivity.class, transfer).setup().get();
        assertTrue(texts(t).contains("Ravi Kumar\n30012345678\nState Bank of India\nSBIN0001234"));

        // Validate asks for confirmation, then opens the OTP screen with the remove flag "false".
        sita.findViewById(R.id.validates).performClick();
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent validate = awaitStarted();
        assertEquals(IPayOTPActivity.class.getName(), validate.getComponent().getClassName());
        assertEquals("B2002", validate.getStringExtra(AppConfig.IPAY_INTENT_BENEFICIARY_ID));
        assertEquals("false", validate.getStringExtra(AppConfig.IPAY_INTENT_BENEFICIARY_REMOVE));
        assertTrue(texts(Robolectric.buildActivity(IPayOTPActivity.class, validate).setup().get()).contains("B2002"));

        // Without this reset, awaitDialog would return the confirmation dialog from the validate
        // step.
        ShadowAlertDialog.reset();
        ravi.findViewById(R.id.del).performClick();
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent remove = awaitStarted();
        assertEquals(IPayOTPActivity.class.getName(), remove.getComponent().getClassName());
        // A removal is recorded on the server under the OTP reference that is passed to the OTP
        // screen along with the remove flag "true".
        String reference = remove.getStringExtra(AppConfig.IPAY_INTENT_OTPREFERENCE);
        assertEquals("B2001", server.pendingRemovals.get(reference).get("beneficiaryid"));
        assertEquals("B2001", remove.getStringExtra(AppConfig.IPAY_INTENT_BENEFICIARY_ID));
        assertEquals("true", remove.getStringExtra(AppConfig.IPAY_INTENT_BENEFICIARY_REMOVE));

        EditText search = a.findViewById(R.id.search);
        // Filtering matches on name regardless of case, and on bank, IFSC and account number. Each
        // query leaves one row, and IPAY_BENEFICIARYDETAIL holds the filtered list.
        String[][] queries = {{"SITA", "Sita Devi"}, {"hdfc", "Sita Devi"}, {"sbin0", "Ravi Kumar"}, {"777", "Gopal"}};
        for (String[] q : queries) {
            search.setText(q[0]);
            assertEquals(q[0], 1, list.getAdapter().getCount());
            assertEquals(q[1], IPayConstant.IPAY_BENEFICIARYDETAIL.get(0).getName());
        }
        search.setText("");
        assertEquals(3, list.getAdapter().getCount());

        // One never validated is removed at once; the reopened screen asks the server again.
        ShadowAlertDialog.reset();
        // Two dialogs follow in turn, a confirmation and then a result. The reset between them
        // keeps the second wait from returning the first.
        gopal.findViewById(R.id.del).performClick();
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tabs(awaitStarted(), 2);
        assertEquals(2, bens.size());
    }

    /** Opens the beneficiaries screen and waits for its list from the server. */
    private static IPayTabsActivity tabs(Intent intent, int fromServer) {
        IPayTabsActivity a = Robolectric.buildActivity(IPayTabsActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> a.adapter.getCount() == fromServer);
        assertEquals(fromServer, ((StickyListHeadersListView) a.findViewById(R.id.beneficiaries)).getAdapter().getCount());
        return a;
    }

    /**
     * Concatenates every TextView's text depth-first with '|' separators. A contains check with
     * embedded newlines can therefore match only within a single view.
     */
    private static String texts(Activity a) {
        StringBuilder out = new StringBuilder();
        collect(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void balanceUpdateRedrawsTheDmrLine() {
        Map<String, String> demo = server.retailers.get(TestServer.DEMO_USER);
        MoneyIPayFragment f = fragment(Robolectric.setupActivity(MoneyIPayActivity.class));
        // The edit takes effect only after a fresh login, before the listener redraws the line:
        // 1750.50 is shown as "1750.5".
        demo.put("dmrbalance", "1750.50");
        TestServer.login();
        AppConfig.BALUPDATELISTENER_IPAY.onUpdate(new SessionManager(app), new RechargeBean(), "", "");
        assertEquals(dmrLine("1750.5"), f.dmr.getText().toString());

        // With the separate DMR balance disabled, the line shows the main balance. This second
        // update passes a null session and a null bean.
        demo.put("enableseparatedmrbalance", "false");
        TestServer.login();
        AppConfig.BALUPDATELISTENER_IPAY.onUpdate(null, null, "", "");
        assertEquals(dmrLine(Double.valueOf(demo.get("balance")).toString()), f.dmr.getText().toString());
    }
}
