/*
 * Pays for orders placed through the checkout screens under Robolectric: the payment dialog, the
 * balance with its SMS code, WeChat's result screen, Alipay and the loading dialog. The shared
 * steps come from CheckoutTest and run in order: shopper signs in, placeOrder submits a buy-now
 * order and waits for PaymentDialog, askCode pays from the balance to reach VerifyCodeDialog, and
 * enterCode types the code and submits it. The application object holds the current order id and
 * deal type; the tests read or set them to check which screen opens and which order the server
 * reports. Order status and account balance are then checked through CheckoutTest.call.
 */
package com.jalberia.blackmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.jalberia.blackmarket.injection.fragment2.VerifyCodeDialog;
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog;
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog;
import com.jalberia.blackmarket.util.AppManager;
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity;
import com.jalberia.blackmarket.view.activity.entering.EnteringActivity;
import com.jalberia.blackmarket.view.activity.home.HomeActivity;
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressActivity;
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyActivity;
import com.jalberia.blackmarket.view.activity.serviceController.ServiceControllerActivity;
import com.jalberia.blackmarket.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import static com.jalberia.blackmarket.CheckoutTest.await;
import static com.jalberia.blackmarket.CheckoutTest.buyNow;
import static com.jalberia.blackmarket.CheckoutTest.call;
import static com.jalberia.blackmarket.CheckoutTest.shopper;
import static com.jalberia.blackmarket.CheckoutTest.showing;
import static com.jalberia.blackmarket.CheckoutTest.started;
import static com.jalberia.blackmarket.CheckoutTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying what the checkout screens placed: the payment dialog, the balance with its SMS code, WeChat Pay and Alipay
 * (which have no server here, so nothing is paid through them), WeChat's result screen, and the loading dialog.
 */
@Config(shadows = ServerTest.NullTextToast.class)
public class PaymentTest extends ServerTest {

    /**
     * Pays a 139400 fen order from the balance and checks the screen it opens, the dialogs it
     * closes and the server's records.
     */
    @Test
    public void balancePaymentWithTheSmsCodePaysTheOrderAndOpensIt() throws Exception {
        shopper("13800000701");
        ProductBuyActivity buy = placeOrder();
        VerifyCodeDialog code = askCode(buy);
        // The code dialog shows the phone the code was sent to.
        assertEquals("13800000701", text(code.getDialog().getWindow().getDecorView(), R.id.textView86));
        // The code is taken from the server, which records the last one it sent to each phone.
        enterCode(code, server.lastVerifyCode("13800000701"));

        Intent order = started(BuyWaitActivity.class);
        // The order id the application stored when the order was placed must match the one in the
        // opened screen's intent.
        int id = BlackMarketApplication.requireInstance().getOrderId();
        assertEquals(id, order.getIntExtra(BuyWaitActivity.Companion.getEXTRA_ORDER_ID(), 0));
        assertEquals(BuyWaitActivity.Companion.getTYPE_ORDER(), order.getIntExtra(BuyWaitActivity.Companion.getEXTRA_TYPE(), -1));
        assertFalse(showing(buy, PaymentDialog.class));
        assertFalse(showing(buy, ConfirmDialog.class));
        // A paid order reports status 2.
        assertEquals(2, call("GET", "api/orders/" + id, null).get("status").getAsInt());
        // 200000 minus 139400 leaves 60600 fen in the account.
        assertEquals(200000f - 139400, call("GET", "api/user/account", null).get("balance").getAsFloat(), 0);
    }

    @Test
    public void balancePaymentRefusesAWrongCodeAndIsNotOfferedWhenTheBalanceIsTooLittle() throws Exception {
        shopper("13800000702");
        ProductBuyActivity buy = placeOrder();
        VerifyCodeDialog code = askCode(buy);
        String right = server.lastVerifyCode("13800000702");
        // Picks "1111" or "0000", whichever differs from the real code, so the code sent is always
        // wrong.
        enterCode(code, right.equals("0000") ? "1111" : "0000");
        shadowOf(Looper.getMainLooper()).idle();   // the loading dialog goes up, and down on the refusal
        waitFor(() -> !showing(buy, ConfirmDialog.class));
        shadowOf(Looper.getMainLooper()).idle();
        // After the refusal the code dialog stays open, so the user can try again.
        assertTrue(showing(buy, VerifyCodeDialog.class));
        int id = BlackMarketApplication.requireInstance().getOrderId();
        // The order is still at status 1, as it was before payment.
        assertEquals(1, call("GET", "api/orders/" + id, null).get("status").getAsInt());
        enterCode(code, right);
        // The same dialog takes the right code afterwards and the order screen opens.
        started(BuyWaitActivity.class);

        // 60600 fen left is less than the next 139400, so balance payment is no longer offered.
        CheckoutTest.loadUser();   // 606 left, as the home screen would show it
        ProductBuyActivity again = placeOrder();
        View root = await(again, PaymentDialog.class).getDialog().getWindow().getDecorView();
        // The not-enough notice is shown and the wallet option's selection mark is hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_enough).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_wallet_select).getVisibility());
    }

    @Test
    public void weChatPayLeavesTheOrderUnpaidAndItsResultShowsThat() throws Exception {
        shopper("13800000703");
        ProductBuyActivity buy = placeOrder();
        PaymentDialog pay = await(buy, PaymentDialog.class);
        // Selects the huanxin_checkbox option before paying.
        pay.getDialog().findViewById(R.id.huanxin_checkbox).performClick();
        pay.getDialog().findViewById(R.id.btn_payment).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // the loading dialog goes up, and down on the answer
        waitFor(() -> !showing(buy, ConfirmDialog.class));
        int id = BlackMarketApplication.requireInstance().getOrderId();
        // Sending the request alone leaves the order at status 1.
        assertEquals(1, call("GET", "api/orders/" + id, null).get("status").getAsInt());

        // Error code -2 is what the SDK delivers back here.
        WXPayEntryActivity result = deliverPayResult(-2);   // no WeChat here: the payment never completes
        // A failed result shows the failure toast.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Even so, the order screen opens for the same order, and the result screen finishes.
        Intent order = started(BuyWaitActivity.class);
        assertEquals(id, order.getIntExtra(BuyWaitActivity.Companion.getEXTRA_ORDER_ID(), 0));
        assertTrue(result.isFinishing());
        assertEquals(1, call("GET", "api/orders/" + id, null).get("status").getAsInt());
    }

    @Test
    public void weChatPayResultIsRoutedByPageAndClosesTheScreensAboveHome() throws Exception {
        BlackMarketApplication app = BlackMarketApplication.requireInstance();
        // Void matches no screen, so every screen still open is closed before this test starts.
        AppManager.getInstance().finishAllExcept(Void.class);   // screens other tests left open
        shopper("13800000704");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A screen above home, which a successful result must close.
        Activity above = Robolectric.buildActivity(MyAddressActivity.class).setup().get();

        // With deal type 5, the order id is passed on as the service screen's product id.
        app.setDealType(5);
        app.setOrderId(1234);
        deliverPayResult(0);
        assertEquals(1234, started(ServiceControllerActivity.class).getIntExtra(ServiceControllerActivity.Companion.getProductId(), 0));
        assertTrue(above.isFinishing());

        // Deal type 6 opens EnteringActivity instead.
        app.setDealType(6);
        deliverPayResult(0);
        started(EnteringActivity.class);

        // Deal type 2 opens the order screen in advance mode with the stored id.
        app.setDealType(2);
        deliverPayResult(0);
        Intent bid = started(BuyWaitActivity.class);
        assertEquals(1234, bid.getIntExtra(BuyWaitActivity.Companion.getEXTRA_ORDER_ID(), 0));
        assertEquals(BuyWaitActivity.Companion.getTYPE_ADVANCE(), bid.getIntExtra(BuyWaitActivity.Companion.getEXTRA_TYPE(), -1));
    }

    @Test
    public void loadingDialogClosesOnAnEmptyAnswerToo() throws Exception {
        shopper("13800000705");
        ProductBuyActivity buy = buyNow(101, 139900);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Bound to port 0 on loopback, so the system picks a free port.
        HttpServer empty = HttpServer.create(new InetSocketAddress(loopback, 0), 0);   // answers 204 to everything
        empty.createContext("/", exchange -> {
            // A length of -1 sends 204 with no body at all.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        empty.start();
        try {
            // Points the app at the empty server; onCreate is run again so the app's setup reads
            // the new address.
            System.setProperty("blackmarket.baseUrl", "http://" + loopback.getHostAddress() + ":" + empty.getAddress().getPort() + "/");
            BlackMarketApplication.requireInstance().onCreate();
            BlackMarketApplication.requireInstance().setDealType(4);
            // Shows the payment dialog directly for 139400 fen with deal type 4, without placing
            // an order.
            PaymentDialog.Companion.newInstance(1, 139400, 4).show(buy.getSupportFragmentManager(), null);   // as the presenter shows it
            VerifyCodeDialog code = askCode(buy);
            // Any four digits will do here, as every request gets the same empty answer.
            enterCode(code, "1234");
            started(BuyWaitActivity.class);
            // Even an empty answer closes the loading dialog and opens the order screen.
            assertFalse(showing(buy, ConfirmDialog.class));
        } finally {
            // Set back in finally, so later tests use the shared server again even if this one
            // fails.
            System.setProperty("blackmarket.baseUrl", server.baseUrl());
            empty.stop(0);
        }
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderOpensAwaitingPayment() throws Exception {
        shopper("13800000706");
        ProductBuyActivity buy = placeOrder();
        PaymentDialog pay = await(buy, PaymentDialog.class);
        // Selects the small_checkBox option before paying.
        pay.getDialog().findViewById(R.id.small_checkBox).performClick();
        pay.getDialog().findViewById(R.id.btn_payment).performClick();
        // The clock advances 100 ms per poll until a screen start is queued.
        waitFor(() -> {   // the SDK's answer comes back 400 ms later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        int id = BlackMarketApplication.requireInstance().getOrderId();
        assertEquals(id, started(BuyWaitActivity.class).getIntExtra(BuyWaitActivity.Companion.getEXTRA_ORDER_ID(), 0));
        // The order opened afterwards is still at status 1.
        assertEquals(1, call("GET", "api/orders/" + id, null).get("status").getAsInt());
    }

    /** The buy-now order of a size of product 1, placed; its payment dialog is up. */
    private static ProductBuyActivity placeOrder() {
        // Product 101 at 139900; the dialog then charges 139400, as the tests above check.
        ProductBuyActivity buy = buyNow(101, 139900);
        buy.findViewById(R.id.tv_submit).performClick();
        await(buy, PaymentDialog.class);
        return buy;
    }

    /** Pays from the balance (preselected when it covers the amount): the code is sent and asked for. */
    private static VerifyCodeDialog askCode(FragmentActivity host) {
        PaymentDialog pay = await(host, PaymentDialog.class);
        // A single tap on pay takes the preselected balance option.
        pay.getDialog().findViewById(R.id.btn_payment).performClick();
        return await(host, VerifyCodeDialog.class);
    }

    private static void enterCode(VerifyCodeDialog dialog, String code) {
        int[] boxes = {R.id.et_first, R.id.et_second, R.id.et_third, R.id.et_fouth};
        // The code needs at least four characters; each character goes into its own box.
        for (int i = 0; i < 4; i++) ((EditText) dialog.getDialog().findViewById(boxes[i])).setText(code.substring(i, i + 1));
        // textView89 submits the code.
        dialog.getDialog().findViewById(R.id.textView89).performClick();
    }

    /** WeChat's answer to a payment as the SDK delivers it to the app's pay result screen. */
    private static WXPayEntryActivity deliverPayResult(int errCode) {
        // The result is built the way the WeChat SDK would deliver it, so the real result screen
        // handles it.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // A token entry is added to the bundle along with the result.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "";
        args.bundle = bundle;
        // send must report true, or no screen was started and the test stops here.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // Builds the result screen from the intent that send recorded.
        return Robolectric.buildActivity(WXPayEntryActivity.class, started(WXPayEntryActivity.class)).setup().get();
    }
}
