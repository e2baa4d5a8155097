/*
 * Robolectric tests for the phone-booking screen and the PAN screen, run against StubServer.
 * Booking follows a fixed order: request an OTP, validate it, fill the form, confirm, then read
 * the result. The validated and bookTo helpers replay that order for the tests that need it. The
 * screens use two kinds of dialog: AlertDialogs with custom titles, tracked by ShadowAlertDialog,
 * and other Dialogs, tracked by ShadowDialog. Helpers find those Dialogs' buttons by their label
 * text. Server state such as OTPs, balance and the last recharge is read straight from the stub's
 * maps.
 */
package com.pelrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrato.activity.JioBookingActivity;
import com.pelrato.activity.PanWebActivity;
import com.pelrato.activity.PancardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** JioPhone booking and PAN services against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class JioPanTest {

    /**
     * A ten-digit number; the tests drop its last digit to get an invalid one.
     */
    private static final String NUMBER = "9700000123";
    private final StubServer server = TestServer.server();

    /**
     * Both shadows are reset so that latestFancy and alertTitle see only this test's dialogs.
     */
    @Before
    public void setUp() {
        TestServer.login();
        ShadowAlertDialog.reset();
        ShadowDialog.reset();
    }

    private static void type(JioBookingActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(JioBookingActivity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String shownError(JioBookingActivity a, int id) {
        TextView v = a.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    /** The texts (labels and buttons) of the latest plain dialog, the FancyAlertDialog. */
    private static List<String> texts(View v, List<String> into) {
        // Buttons are TextViews, so their labels are collected along with the other texts, in
        // depth-first order.
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    /**
     * ShadowDialog also tracks AlertDialogs, so those are excluded here. A dialog that is
     * dismissed or hidden counts as absent.
     */
    private static Dialog latestFancy() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && !(d instanceof AlertDialog) ? d : null;
    }

    /**
     * Fails with the missing label instead of throwing a NullPointerException.
     */
    private static void press(Dialog d, String label) {
        Button b = buttonIn(d.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, b);
        b.performClick();
    }

    private static Button buttonIn(View v, String label) {
        // Returns the first button in depth-first order whose text equals the label exactly.
        if (v instanceof Button && ((Button) v).getText().toString().equals(label)) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = buttonIn(((ViewGroup) v).getChildAt(i), label);
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * Waits on the title rather than on dialog presence, because an earlier alert may still be the
     * latest one.
     */
    private static AlertDialog awaitAlert(String title) {
        TestServer.idleUntil(() -> alertTitle().equals(title));
        assertEquals(title, alertTitle());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String alertTitle() {
        // Yields "" when there is no alert, when it is not showing, or when its title is not a
        // TextView. This keeps the wait predicate from throwing.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        View t = d == null || !d.isShowing() ? null : shadowOf(d).getCustomTitleView();
        return t instanceof TextView ? ((TextView) t).getText().toString() : "";
    }

    private static String alertMessage() {
        // String.valueOf turns a missing message into "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private String balance() {
        return server.retailers.get(TestServer.DEMO_USER).get("balance");
    }

    /** Opens the booking screen and gets an OTP for the number and validates it. */
    private JioBookingActivity validated() {
        // The success alert is awaited before the OTP is read, since the server stores the OTP
        // only once it replies. The booking button appears only after validation succeeds.
        JioBookingActivity a = Robolectric.setupActivity(JioBookingActivity.class);
        type(a, R.id.input_number, NUMBER);
        click(a, R.id.getotp);
        awaitAlert(a.getString(R.string.success));
        type(a, R.id.input_otp, server.otps.get(NUMBER));
        click(a, R.id.validateotp);
        TestServer.idleUntil(() -> a.recharge.getVisibility() == View.VISIBLE);
        return a;
    }

    private JioBookingActivity bookTo(String amount) {
        JioBookingActivity a = validated();
        type(a, R.id.input_name, "Asha Rao");
        type(a, R.id.input_address, "4 Lake View");
        type(a, R.id.input_pincode, "560002");
        type(a, R.id.input_amount, amount);
        // The reset makes the Dialog that appears after clicking the booking button the
        // confirmation dialog, so Continue is pressed on it.
        ShadowDialog.reset();
        click(a, R.id.recharge);
        press(latestFancy(), a.getString(R.string.Continue));
        TestServer.idleUntil(() -> latestFancy() != null);
        return a;
    }

    @Test
    public void formShowsBalanceBookingAmountAndServedTerms() throws Exception {
        JioBookingActivity a = Robolectric.setupActivity(JioBookingActivity.class);
        // The balance is shown with a rupee prefix in Double form, and the amount is prefilled
        // from the login reply.
        assertEquals("₹ " + Double.valueOf(balance()), a.balance.getText().toString());
        assertEquals(server.loginResponse.get("jiophonebookingamount"), a.inputAmount.getText().toString());
        String url = TestServer.start() + "/jiophoneterms";
        assertEquals(url, shadowOf(a.mWebview).getLastLoadedUrl());
        // Fetching the same URL directly shows that the server answers it with the terms page.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertEquals(200, c.getResponseCode());
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("JioPhone booking terms"));
        }
    }

    @Test
    public void getOtpChecksTheNumberThenServerSendsOne() {
        JioBookingActivity a = Robolectric.setupActivity(JioBookingActivity.class);
        click(a, R.id.getotp);
        assertEquals(a.getString(R.string.err_msg_mobile), shownError(a, R.id.errorNumber));
        type(a, R.id.input_number, "970000012");
        click(a, R.id.getotp);
        assertEquals(a.getString(R.string.err_msg_vmobile), shownError(a, R.id.errorNumber));
        // A hidden progress dialog means the short number was never sent.
        assertFalse("nothing is sent", a.pDialog.isShowing());
        assertNull(server.otps.get("970000012"));

        // Removing the stored OTP first means the later not-null check proves a new OTP was
        // issued.
        server.otps.remove(NUMBER);
        type(a, R.id.input_number, NUMBER);
        assertNull(shownError(a, R.id.errorNumber));
        click(a, R.id.getotp);
        awaitAlert(a.getString(R.string.success));
        assertEquals("OTP sent to " + NUMBER + ".", alertMessage());
        assertNotNull(server.otps.get(NUMBER));
    }

    @Test
    public void rightOtpShowsBookAndLocksFieldWrongOneBringsValidateBack() {
        JioBookingActivity a = validated();
        // After a correct OTP, its field is locked, validate is hidden and the booking button is
        // shown.
        assertEquals("OTP verified.", alertMessage());
        assertEquals(View.VISIBLE, a.recharge.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.validateotp).getVisibility());
        assertFalse(a.inputotp.isEnabled());

        // A wrong OTP hides booking again and brings validate back.
        type(a, R.id.input_otp, "000000");
        click(a, R.id.validateotp);
        awaitAlert(a.getString(R.string.oops));
        assertEquals("Wrong OTP for " + NUMBER + ".", alertMessage());
        assertEquals(View.VISIBLE, a.findViewById(R.id.validateotp).getVisibility());
        assertEquals(View.GONE, a.recharge.getVisibility());
    }

    @Test
    public void bookingChecksFieldsConfirmsThenServerDeductsAndOkClears() {
        JioBookingActivity a = validated();
        int[][] fields = {{R.id.input_name, R.id.errorname, R.string.err_msg_fullname},
                {R.id.input_address, R.id.erroraddress, R.string.err_msg_address},
                {R.id.input_pincode, R.id.errorpincode, R.string.err_msg_pincode},
                {R.id.input_amount, R.id.errorinputAmount, R.string.err_msg_amount}};
        String[] values = {"Asha Rao", "4 Lake View", "560002", "1499"};
        // The amount is prefilled, so it is cleared to make all four fields empty. Each click then
        // shows the error for the first empty field and fills it. For example, the first click
        // shows the name error.
        type(a, R.id.input_amount, "");
        ShadowDialog.reset();
        for (int i = 0; i < fields.length; i++) {
            click(a, R.id.recharge);
            assertEquals(a.getString(fields[i][2]), shownError(a, fields[i][1]));
            assertNull("no confirm while a field is empty", latestFancy());
            type(a, fields[i][0], values[i]);
        }

        double before = Double.parseDouble(balance());
        click(a, R.id.recharge);
        Dialog confirm = latestFancy();
        // The confirmation shows the amount and the number, and nothing is sent until Continue is
        // pressed.
        List<String> shown = texts(confirm.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("₹ 1499") && shown.contains(NUMBER));
        assertEquals("nothing sent before Continue", before, Double.parseDouble(balance()), 0.001);

        press(confirm, a.getString(R.string.Continue));
        // Waits for a Dialog other than the confirmation, which is the result dialog.
        TestServer.idleUntil(() -> latestFancy() != null && latestFancy() != confirm);
        Map<String, String> sent = server.lastRecharge;
        assertEquals("JPB", sent.get("op"));
        assertEquals("1", sent.get("field1"));
        // The name, address and pincode are joined with '|', and spaces in them reach the server
        // as '+'.
        assertEquals("Asha+Rao|4+Lake+View|560002", sent.get("field2"));
        assertEquals(before - 1499, Double.parseDouble(balance()), 0.001);
        Dialog result = latestFancy();
        assertTrue(texts(result.getWindow().getDecorView(), new ArrayList<>()).contains("SUCCESS"));
        assertEquals("₹ " + Double.valueOf(balance()), a.balance.getText().toString());

        // OK clears the number, amount and OTP fields but keeps the name.
        press(result, a.getString(R.string.ok));
        assertFalse(result.isShowing());
        assertEquals("", a.inputnumber.getText().toString() + a.inputAmount.getText() + a.inputotp.getText());
        assertEquals("Asha Rao", a.inputfullname.getText().toString());
    }

    @Test
    public void amountAboveBalanceFailsWithServerRemarkAndKeepsBalance() {
        String before = balance();
        JioBookingActivity a = bookTo("99999999");
        List<String> shown = texts(latestFancy().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("FAILED"));
        // The server's remark gives the balance as stored and the requested amount with two
        // decimals. The balance is left unchanged.
        assertTrue(shown.toString(), shown.contains("Insufficient balance: " + before + " available, 99999999.00 asked."));
        assertEquals(before, balance());
        assertEquals("₹ " + Double.valueOf(before), a.balance.getText().toString());
    }

    @Test
    public void panScreenShowsFeeTermsUtiLoginTokenNoteAndCredentials() {
        PancardActivity a = Robolectric.setupActivity(PancardActivity.class);
        // The fee text uses the booking amount from the login reply.
        assertTrue(a.imp_text.getText().toString().contains("₹ " + server.loginResponse.get("pancardbookingamount") + " inclusive of GST"));

        a.findViewById(R.id.terms).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertTrue(((TextView) terms.findViewById(R.id.content)).getText().toString().contains("PAN Application form"));

        // This button opens PanWebActivity, which stays open after setup.
        a.findViewById(R.id.login_to_uti).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PanWebActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(PanWebActivity.class, started).setup().get().isFinishing());

        a.findViewById(R.id.purchase_token).performClick();
        // The token and credentials buttons show alerts titled as awaited. The credentials alert
        // shows the username and password from the login reply.
        awaitAlert("Please Note");
        assertTrue(alertMessage().contains("1 Token = 1 PAN Application"));

        a.findViewById(R.id.view_credentials).performClick();
        awaitAlert("Login Credentials");
        assertTrue(alertMessage().contains("Login : " + server.loginResponse.get("utiusername")));
        assertTrue(alertMessage().contains("Password : " + server.loginResponse.get("utipassword")));
    }
}
