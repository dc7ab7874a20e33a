/*
 * Drives the merchant screens under Robolectric against the test server: becoming a merchant step
 * by step, picking a deposit amount, reading the deposit history and quitting. Payments and the
 * real-name check go straight to the server through WalletTest.api, with payByBalance doing what
 * the payment dialog does and makeMerchant covering the whole entry. Each test then opens
 * EnteringActivity from the Mine page and checks which status views are visible. assertOnlyShown
 * compares the visible views with STATUS_VIEWS, so a new status view on that screen has to be
 * added there.
 */
package com.jalberia.blackmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalberia.blackmarket.config.UrlConfig;
import com.jalberia.blackmarket.dialog.recharge.RechargeDialog;
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog;
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog;
import com.jalberia.blackmarket.view.activity.entering.EnteringActivity;
import com.jalberia.blackmarket.view.activity.enteringList.EnteringListActivity;
import com.jalberia.blackmarket.view.activity.exit.ExitActivity;
import com.jalberia.blackmarket.view.activity.web.WebActivity;

import org.junit.Test;

import java.io.IOException;

import static com.jalberia.blackmarket.WalletTest.api;
import static com.jalberia.blackmarket.WalletTest.fromMine;
import static com.jalberia.blackmarket.WalletTest.open;
import static com.jalberia.blackmarket.WalletTest.row;
import static com.jalberia.blackmarket.WalletTest.settle;
import static com.jalberia.blackmarket.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Becoming a merchant (status by status), the deposit amount, the deposit history and quitting, against the
 * stand-in server.
 */
public class MerchantTest extends ServerTest {

    /**
     * Every view whose visibility marks a merchant status; assertOnlyShown requires exactly the
     * listed ones visible and all the others hidden.
     */
    private static final int[] STATUS_VIEWS = {R.id.first, R.id.second, R.id.cl_real, R.id.cl_ok, R.id.tv_submit, R.id.tv_ok, R.id.imageView80, R.id.cl_exit};

    /**
     * Walks a new user through each status: the agreement link, the entry fee payment, the
     * real-name form, and the approved view with its recharge button. It ends with status 2 on the
     * server.
     */
    @Test
    public void becomeMerchantFromMineStatusByStatus() throws IOException {
        String phone = "13900000077", token = signInApp(phone);
        EnteringActivity entering = open(EnteringActivity.class, fromMine("商家入驻"));
        waitFor(() -> ((ViewGroup) entering.findViewById(R.id.cl_content)).getChildCount() == 1);   // the spinner is gone
        assertOnlyShown(entering, R.id.first);
        entering.findViewById(R.id.textView106).performClick();
        Intent agreement = shadowOf(entering).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement page must come from the configured URL, which points at the test server.
        assertEquals(UrlConfig.getAgreementUrl(), agreement.getStringExtra(WebActivity.Companion.getUrlKey()));
        assertTrue(agreement.getStringExtra(WebActivity.Companion.getUrlKey()).startsWith(server.baseUrl()));

        entering.findViewById(R.id.textView159).performClick();
        assertOnlyShown(entering, R.id.second);
        entering.findViewById(R.id.textView121).performClick();
        // The fee order's amount and id arrive as the dialog's arguments: 29900 fen, and the id
        // the balance payment needs.
        PaymentDialog payment = waitForDialog(entering, PaymentDialog.class);
        assertEquals(29900, payment.getArguments().getInt("Money"));
        payByBalance(phone, token, payment.getArguments().getInt("OrderId"));

        // A fresh screen reloads the status after the payment made outside the app.
        EnteringActivity paid = open(EnteringActivity.class, new Intent());
        waitFor(() -> shown(paid, R.id.cl_real));
        assertOnlyShown(paid, R.id.cl_real, R.id.tv_submit);
        ((EditText) paid.findViewById(R.id.editText5)).setText("11010519491231002X");
        ((EditText) paid.findViewById(R.id.editText6)).setText("张三");
        paid.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> shown(paid, R.id.cl_ok));
        assertOnlyShown(paid, R.id.cl_ok, R.id.tv_submit, R.id.tv_ok);
        assertEquals("保证金充值", text(paid, R.id.tv_submit));
        // api returns a JSON element, read here as an object, and status 2 must follow the
        // real-name check.
        assertEquals(2, api(token, "api/merchant/detail", null).getAsJsonObject().get("status").getAsInt());
    }

    /**
     * The second amount in the recharge dialog is 499 yuan. Ticking it and confirming must close
     * that dialog and open payment for 49900 fen, which the paid order adds to the margin.
     */
    @Test
    public void depositAmountPickedInRechargeDialogIsOrdered() throws IOException {
        String phone = "13900000078", token = signInApp(phone);
        makeMerchant(phone, token);
        EnteringActivity entering = open(EnteringActivity.class, fromMine("商家入驻"));
        waitFor(() -> shown(entering, R.id.cl_ok));
        entering.findViewById(R.id.tv_submit).performClick();
        RechargeDialog recharge = waitForDialog(entering, RechargeDialog.class);
        RecyclerView amounts = recharge.getDialog().findViewById(R.id.rv_list);
        assertEquals("￥499", text(row(amounts, 1), R.id.recharge_amount));
        row(amounts, 1).findViewById(R.id.recharge_cb).performClick();
        recharge.getDialog().findViewById(R.id.diamond_text).performClick();

        PaymentDialog payment = waitForDialog(entering, PaymentDialog.class);
        assertEquals(49900, payment.getArguments().getInt("Money"));
        // The recharge dialog has been removed by the time payment shows.
        assertFalse(recharge.isAdded());
        payByBalance(phone, token, payment.getArguments().getInt("OrderId"));
        assertEquals(49900, api(token, "api/merchant/detail", null).getAsJsonObject().get("marginMoney").getAsInt());
    }

    /**
     * Pays one deposit of 12345 fen and leaves one of 50000 unpaid. The history lists only paid
     * ones, newest first, keeping fen as decimals (12345 is ￥123.45) and showing whole yuan
     * without them (29900 is ￥299).
     */
    @Test
    public void depositHistoryKeepsTheFen() throws IOException {
        String phone = "13900000079", token = signInApp(phone);
        makeMerchant(phone, token);
        int order = api(token, "api/merchant/createOrder", "{\"totalAmount\":\"12345\"}").getAsJsonObject().get("orderId").getAsInt();
        payByBalance(phone, token, order);
        api(token, "api/merchant/createOrder", "{\"totalAmount\":\"50000\"}");   // left unpaid
        EnteringActivity entering = open(EnteringActivity.class, fromMine("商家入驻"));
        waitFor(() -> shown(entering, R.id.cl_ok));
        entering.findViewById(R.id.textView167).performClick();
        EnteringListActivity history = open(EnteringListActivity.class, shadowOf(entering).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.rv_list);
        // Two rows: the entry fee from makeMerchant and the 12345 deposit, with the unpaid order
        // absent.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("+￥123.45", text(row(list, 0), R.id.tv_entering));
        assertEquals("+￥299", text(row(list, 1), R.id.tv_entering));
    }

    /**
     * Quits from the approved screen. An empty reason must not start the request, while a given
     * reason must end the exit screen with RESULT_OK and status 3 on the server. The entering
     * screen must then show the quit view.
     */
    @Test
    public void quitMerchantStatusFromEntering() throws IOException {
        String phone = "13900000080", token = signInApp(phone);
        makeMerchant(phone, token);
        EnteringActivity entering = open(EnteringActivity.class, fromMine("商家入驻"));
        waitFor(() -> shown(entering, R.id.cl_ok));
        entering.findViewById(R.id.tv_ok).performClick();
        Intent quit = shadowOf(entering).getNextStartedActivity();
        ExitActivity exit = open(ExitActivity.class, quit);
        exit.findViewById(R.id.tv_ok).performClick();
        // No reason is typed yet, so no ConfirmDialog may go up.
        assertFalse(dialogShown(exit));
        ((EditText) exit.findViewById(R.id.editText7)).setText("不再出售");
        exit.findViewById(R.id.tv_ok).performClick();
        waitFor(exit::isFinishing);
        // The dialog is gone again once the request has finished.
        assertFalse(dialogShown(exit));
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertEquals(3, api(token, "api/merchant/detail", null).getAsJsonObject().get("status").getAsInt());

        // The result is delivered by hand, matched by the same Intent, because Robolectric runs no
        // real activity for a result.
        shadowOf(entering).receiveResult(quit, Activity.RESULT_OK, null);
        waitFor(() -> shown(entering, R.id.cl_exit));
        assertOnlyShown(entering, R.id.cl_exit, R.id.imageView80);
    }

    /**
     * A user who never became a merchant asks to quit. After the refusal no ConfirmDialog stays up
     * and the exit screen does not finish.
     */
    @Test
    public void refusedQuitClosesTheProgressDialogAndStays() throws IOException {
        signInApp("13900000081");
        ExitActivity exit = open(ExitActivity.class, new Intent());
        ((EditText) exit.findViewById(R.id.editText7)).setText("不再出售");
        exit.findViewById(R.id.tv_ok).performClick();
        settle();
        assertFalse(dialogShown(exit));
        assertFalse(exit.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Checks every status view, using the view's resource entry name as the message so a failure
     * says which view was wrong.
     */
    private static void assertOnlyShown(Activity activity, int... ids) {
        for (int view : STATUS_VIEWS) {
            boolean expected = false;
            // A view is expected visible when any listed id equals it.
            for (int id : ids) expected |= id == view;
            assertEquals(activity.getResources().getResourceEntryName(view), expected, shown(activity, view));
        }
    }

    /**
     * Waits for an added fragment of that type, not for its dialog to be showing as
     * CheckoutTest.await does; the one-slot array carries the match out of the lambda.
     */
    private static <T extends Fragment> T waitForDialog(AppCompatActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        waitFor(() -> (found[0] = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.isAdded()).findFirst().orElse(null)) != null);
        return type.cast(found[0]);
    }

    private static boolean dialogShown(AppCompatActivity activity) {
        // Runs pending main-looper work first, so a dialog shown or dismissed by a posted step is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ConfirmDialog && f.isAdded());
    }

    /** Pays an order from the balance, as the payment dialog does after the SMS code. */
    private static void payByBalance(String phone, String token, int orderId) {
        // The code request goes without a token, and the code is then read back from the server
        // for that phone.
        api(null, "api/verify-code?phone=" + phone, null);
        // Passes dealType 6, the same value CheckoutTest uses for the merchant entry order, along
        // with paymentMode 1.
        api(token, "api/payment/balance", "{\"paymentMode\":1,\"orderId\":" + orderId + ",\"dealType\":6,\"code\":\""
                + server.lastVerifyCode(phone) + "\"}");
    }

    /** Pays the entry fee and passes the real-name check on the server. */
    private static void makeMerchant(String phone, String token) {
        // The entry fee is 29900 fen. The same payment and real-name calls bring the user to
        // status 2 in the first test, the state these tests open the screen in.
        JsonObject order = api(token, "api/merchant/createOrder", "{\"totalAmount\":\"29900\"}").getAsJsonObject();
        payByBalance(phone, token, order.get("orderId").getAsInt());
        api(token, "api/user/realNameAuth", "{\"realName\":\"张三\",\"idCardNo\":\"11010519491231002X\"}");
    }
}
