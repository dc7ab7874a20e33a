/*
 * Drives the checkout screens under Robolectric. Each test signs in a shopper and builds a screen
 * from the same Intent extras a size dialog would send. It then types or clicks through the
 * screen, waits for the amounts the screen works out and submits. Finally it checks both the
 * PaymentDialog and the order or bid the server now holds. The static helpers keep the last
 * shopper's token in a shared field, so shopper must run before the token-less call overload.
 * Every server call fails the test on a non-success answer, and screens that depend on network
 * answers are polled through waitFor instead of asserted at once.
 */
package com.jalberia.blackmarket;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalberia.blackmarket.dialog.day.DayDialogFragment;
import com.jalberia.blackmarket.dialog.entering.EnteringDialog;
import com.jalberia.blackmarket.entity.SizeModel;
import com.jalberia.blackmarket.entity.WantModel;
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog;
import com.jalberia.blackmarket.view.activity.entering.EnteringActivity;
import com.jalberia.blackmarket.view.activity.home.HomeApi;
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressActivity;
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyActivity;
import com.jalberia.blackmarket.view.activity.productPreSaleComplete.PreSaleCompleteActivity;
import com.jalberia.blackmarket.view.activity.productRealize.RealizeActivity;
import com.jalberia.blackmarket.view.activity.productWaitBuy.ProductWaitBuyActivity;
import com.jalberia.blackmarket.view.activity.selectCoupon.SelectCouponActivity;
import com.jalberia.blackmarket.view.activity.sureBook.SureBookActivity;
import com.jalberia.blackmarket.view.activity.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying, bidding, selling and listing from the checkout screens the size dialogs open, with their coupon and
 * address pickers, up to the payment dialog; the stand-in server keeps what they place. Paying is PaymentTest's.
 */
public class CheckoutTest extends ServerTest {

    /**
     * Places a want-to-buy bid. Typing a price, picking a coupon and picking a validity period
     * each re-price the total. Submitting must leave a bid on the server awaiting payment, with
     * the chosen period and the discounted amount in fen.
     */
    @Test
    public void wantToBuyBidWithItsValidityDaysIsPlacedAndAwaitsPayment() throws Exception {
        shopper("13800000601");
        SizeModel size = size(101, "40");
        WantModel want = new WantModel();   // as the want-to-buy size dialog fills it
        want.setSkuId(101);
        want.setAdvanceOrderType(1);
        // Starts at zero, so the 15 the server must record can only come from the day picked
        // below.
        want.setIndate(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductWaitBuyActivity.class)
                .putExtra(ProductWaitBuyActivity.Companion.getDataKey(), want).putExtra(ProductWaitBuyActivity.Companion.getSizeKey(), size)
                .putExtra(ProductWaitBuyActivity.Companion.getImgKey(), "").putExtra(ProductWaitBuyActivity.Companion.getNameKey(), "云行者");
        // setup runs the activity through create, start and resume, so it is on screen before any
        // view is touched.
        ProductWaitBuyActivity screen = Robolectric.buildActivity(ProductWaitBuyActivity.class, intent).setup().get();
        // The total shows dashes until a price is entered.
        awaitText(screen, R.id.tv_commin, "￥--");
        ((EditText) screen.findViewById(R.id.et_input_money)).setText("500");
        awaitText(screen, R.id.tv_commin, "￥515");   // 500 + 15 postage
        pickFirstCoupon(screen, R.id.constraintLayout192);
        // The 20-yuan coupon comes off the 515 total, giving 495.
        awaitText(screen, R.id.tv_commin, "￥495");
        assertEquals("-￥20.0", text(screen, R.id.tv_coupon));

        screen.findViewById(R.id.cl_time).performClick();
        DayDialogFragment days = await(screen, DayDialogFragment.class);
        RecyclerView list = days.getDialog().findViewById(R.id.rv_list);
        // The dialog's list is given no size in the test, so it must be laid out before any view
        // holder exists to click.
        layOut(list);
        // The fourth entry of the day list is the 15-day period, which the screen then shows and
        // sends as indate.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.content).performClick();
        assertEquals("15天", text(screen, R.id.tv_day));

        screen.findViewById(R.id.tv_submit).performClick();
        PaymentDialog pay = await(screen, PaymentDialog.class);
        // The dialog shows yuan with one decimal while the server keeps fen, so 495.0 here is the
        // 49500 checked below.
        assertEquals("495.0", text(pay.getDialog().getWindow().getDecorView(), R.id.txt_payment_money));
        // The screen stores the new bid's id on the application, which is how the test finds the
        // bid on the server.
        JsonObject bid = call("GET", "api/advances/" + BlackMarketApplication.requireInstance().getOrderId(), null);
        assertEquals(5, bid.get("status").getAsInt());   // waits for payment
        assertEquals(15, bid.get("indate").getAsInt());
        assertEquals(49500, bid.get("payAmount").getAsInt());
    }

    /**
     * Buys at 1399 yuan. The screen applies the first coupon that fits without the shopper picking
     * one, and the order placed keeps price, discount and paid amount in fen.
     */
    @Test
    public void buyNowAppliesTheFirstFittingCouponAndPlacesTheOrder() throws Exception {
        shopper("13800000602");
        // The price is passed in fen: 139900 is 1399 yuan.
        ProductBuyActivity buy = buyNow(101, 139900);
        assertEquals("￥1394", text(buy, R.id.tv_all_money));   // 1399 + 15 postage - 20
        assertEquals("-￥20.0", text(buy, R.id.tv_coupon));   // the goods coupon: 20 off from 200

        buy.findViewById(R.id.tv_submit).performClick();
        PaymentDialog pay = await(buy, PaymentDialog.class);
        assertEquals("1394.0", text(pay.getDialog().getWindow().getDecorView(), R.id.txt_payment_money));
        JsonObject order = call("GET", "api/orders/" + BlackMarketApplication.requireInstance().getOrderId(), null);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(139900, order.get("productPrice").getAsInt());
        // 2000 fen is the 20-yuan coupon, and 139900 + 1500 postage - 2000 = 139400.
        assertEquals(2000, order.get("discountAmount").getAsInt());
        assertEquals(139400, order.get("payAmount").getAsInt());
    }

    /**
     * The agreement starts ticked. One click unticks it, so submit must place nothing; a second
     * click ticks it back and lets the same submit open the payment dialog.
     */
    @Test
    public void buyNowPlacesNoOrderWhileTheAgreementIsUnticked() throws Exception {
        shopper("13800000609");
        ProductBuyActivity buy = buyNow(101, 139900);
        buy.findViewById(R.id.textView190).performClick();
        buy.findViewById(R.id.tv_submit).performClick();
        // Waiting first means an absent dialog cannot just be one that is still on its way.
        waitForAnswers();
        assertFalse(showing(buy, PaymentDialog.class));

        buy.findViewById(R.id.textView190).performClick();
        buy.findViewById(R.id.tv_submit).performClick();
        await(buy, PaymentDialog.class);
    }

    /**
     * Opening the coupon picker must pass the sku and the id of the coupon already applied, and
     * picking that same coupon again removes it.
     */
    @Test
    public void couponPickerGetsTheCurrentCouponAndItsChoiceTogglesItOff() throws Exception {
        shopper("13800000603");
        ProductBuyActivity buy = buyNow(101, 139900);
        // The buy screen's coupon row has its own id, different from the one on the want-to-buy
        // screen.
        SelectCouponActivity picker = pickFirstCoupon(buy, R.id.constraintLayout19);
        assertEquals(101, picker.getIntent().getIntExtra(SelectCouponActivity.Companion.getSkuIdKey(), 0));
        assertTrue(picker.getIntent().getIntExtra(SelectCouponActivity.Companion.getSelectIdKey(), 0) > 0);   // the applied one
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.rv_list)).getAdapter().getItemCount());   // service coupons don't fit
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // With the coupon gone, the total goes back to 1399 + 15 postage = 1414.
        awaitText(buy, R.id.tv_all_money, "￥1414");   // the same coupon again takes it off
        assertEquals("", text(buy, R.id.tv_coupon));
    }

    /**
     * Adds a second, non-default address, opens the address picker from the checkout, picks that
     * address and hands the result back. The order placed must then carry it as the buyer.
     */
    @Test
    public void addressPickerReturnsTheChosenAddressToTheCheckout() throws Exception {
        String token = shopper("13800000604");
        call(token, "POST", "api/user/address", "{\"name\":\"李四\",\"phone\":\"13900000604\",\"areaCode\":\"110105\",\"address\":\"北京市朝阳区\","
                + "\"addressDetail\":\"示例街3号\",\"isDefault\":false}");
        ProductBuyActivity buy = buyNow(101, 139900);
        buy.findViewById(R.id.cl_address).performClick();
        // The started Intent is kept so receiveResult later matches the request the checkout made.
        Intent in = started(MyAddressActivity.class);

        MyAddressActivity picker = Robolectric.buildActivity(MyAddressActivity.class, in).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_list);
        // Two rows: the shopper's default address and the one added above. The row at position 1
        // is the added one, as the buyer name checked below shows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_address).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Robolectric runs no real activity for a result, so the picker's answer is delivered to
        // the checkout by hand.
        shadowOf(buy).receiveResult(in, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("收货人：李四，13900000604", text(buy, R.id.textView185));
        buy.findViewById(R.id.tv_submit).performClick();
        await(buy, PaymentDialog.class);
        JsonObject order = call("GET", "api/orders/" + BlackMarketApplication.requireInstance().getOrderId(), null);
        assertEquals("李四", order.getAsJsonObject("buyer").get("name").getAsString());
    }

    /**
     * A second user first places and pays a 1300-yuan bid on sku 102, so selling now has a top bid
     * to meet. The screen shows the proceeds after commission and a margin, and submitting asks
     * only for the margin.
     */
    @Test
    public void sellNowToTheTopBidPlacesTheOrderAndAsksForTheMargin() throws Exception {
        paidBid("13800000615", 102, 130000);
        shopper("13800000605");
        WantModel want = new WantModel();   // as the sell-now tab of the size dialog fills it
        want.setSkuId(102);
        want.setOrderType("2");
        want.setProductPrice(130000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealizeActivity.class)
                .putExtra(RealizeActivity.Companion.getDataKey(), want).putExtra(RealizeActivity.Companion.getImgKey(), "")
                .putExtra(RealizeActivity.Companion.getNameKey(), "云行者").putExtra(RealizeActivity.Companion.getSizeKey(), "41");
        RealizeActivity sell = Robolectric.buildActivity(RealizeActivity.class, intent).setup().get();
        awaitText(sell, R.id.tv_get, "￥1196.0");   // 1300 less 8% commission
        // The commission is 8% of 1300 = 104, shown as a deduction.
        assertEquals("-￥104.0", text(sell, R.id.tv_shouxu));
        assertEquals("130.0", text(sell, R.id.tv_commin));   // 10% margin

        sell.findViewById(R.id.tv_submit).performClick();
        PaymentDialog pay = await(sell, PaymentDialog.class);
        assertEquals("130.0", text(pay.getDialog().getWindow().getDecorView(), R.id.txt_payment_money));
        JsonObject order = call("GET", "api/orders/" + BlackMarketApplication.requireInstance().getOrderId(), null);
        assertEquals(2, order.get("status").getAsInt());   // the bidder has paid already
        // Income and margin are in fen: 1196 yuan is 119600 and 130 yuan is 13000.
        assertEquals(119600, order.get("income").getAsInt());
        assertEquals(13000, order.get("marginMoney").getAsInt());
    }

    /**
     * Lists sku 103 as spot stock (type 2). The proceeds follow price times count, the margin
     * asked covers the whole lot, and the listing on the server must keep the count and the price
     * in fen.
     */
    @Test
    public void spotListingIsPutAwayAndAsksForTheMargin() throws Exception {
        shopper("13800000606");
        PreSaleCompleteActivity list = listForSale(103, 2);
        assertEquals("现货上架", text(list, R.id.textView21));
        ((EditText) list.findViewById(R.id.et_input_money)).setText("1500");
        // 1500 less 8% commission is 1380 per pair.
        awaitText(list, R.id.tv_get, "￥1380.0");
        list.findViewById(R.id.iv_add).performClick();
        awaitText(list, R.id.tv_get, "￥2760.0");   // two pairs

        list.findViewById(R.id.tv_submit).performClick();
        PaymentDialog pay = await(list, PaymentDialog.class);
        // The margin is 10% of the price per pair: 150 for each of the two, 300 in all.
        assertEquals("300.0", text(pay.getDialog().getWindow().getDecorView(), R.id.txt_payment_money));
        BlackMarketApplication app = BlackMarketApplication.requireInstance();
        assertEquals(1, app.getProductId());   // the product and type the order screen opens with after payment
        assertEquals(2, app.getAdvanceOrderType());
        // Product 1 is sku 103 divided by 100, the pid listForSale passes.
        JsonObject listing = call("GET", "api/user/inventoryDetail?productId=1&advanceOrderType=2", null)
                .getAsJsonArray("userInventoryDetailRESList").get(0).getAsJsonObject();
        assertEquals(2, listing.get("productCount").getAsInt());
        assertEquals(150000, listing.get("productPrice").getAsInt());
    }

    /**
     * The shopper becomes a merchant through the API by paying the entry order with dealType 6 and
     * passing the real-name check, then lists a presale. With no deposit to cover the margin,
     * submit shows the entering dialog with the margin and the balance, and its recharge button
     * leads to the merchant screen.
     */
    @Test
    public void merchantShortOfDepositIsShownWhatToTopUp() throws Exception {
        String token = shopper("13800000607");
        JsonObject entry = call(token, "POST", "api/merchant/createOrder", "{\"totalAmount\":29900}");
        payByApi(token, "13800000607", entry.get("orderId").getAsInt(), 6);
        call(token, "POST", "api/user/realNameAuth", "{\"realName\":\"张三\",\"idCardNo\":\"11010519491231002X\"}");
        // Reloads the user so the app has the new merchant and real-name state before the listing
        // screen opens.
        loadUser();

        PreSaleCompleteActivity list = listForSale(101, 3);
        assertEquals("预售上架", text(list, R.id.textView21));
        ((EditText) list.findViewById(R.id.et_input_money)).setText("1000.5");
        // The margin is 10% of 1000.5, kept to the fen as 100.05.
        awaitText(list, R.id.tv_commin, "100.05");
        list.findViewById(R.id.tv_submit).performClick();
        EnteringDialog prompt = await(list, EnteringDialog.class);
        View root = prompt.getDialog().getWindow().getDecorView();
        assertEquals("￥100.05", text(root, R.id.textView179));   // the margin, in yuan with its fen
        assertEquals("￥0.0", text(root, R.id.textView177));

        root.findViewById(R.id.recharge).performClick();
        started(EnteringActivity.class);
    }

    /**
     * Calls the web page's JavaScript bridge directly with order.createOrder for winning entry 1.
     * The app must open the confirm-order screen at the won price plus postage and place an order
     * for it.
     */
    @Test
    public void lotteryWinFromTheWebPageIsOrderedAtItsPrice() throws Exception {
        shopper("13800000608");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(WebActivity.Companion.getUrlKey(), server.baseUrl());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        // The WebView registers its bridge under the name _dsbridge, and the shadow hands back
        // that registered object.
        Object bridge = shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_web)).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets the reflective call go through even when the bridge's class is not
        // public.
        call.setAccessible(true);
        call.invoke(bridge, "order.createOrder", "{\"winningId\":\"1\"}");

        // The bridge starts the confirm screen itself, and the test builds it from that very
        // Intent.
        SureBookActivity book = Robolectric.buildActivity(SureBookActivity.class, started(SureBookActivity.class)).setup().get();
        awaitText(book, R.id.tv_final_money, "实付款￥414.0");   // 399 won, 15 postage
        assertEquals("￥399.0", text(book, R.id.textView21));
        book.findViewById(R.id.tv_submit).performClick();
        PaymentDialog pay = await(book, PaymentDialog.class);
        assertEquals("414.0", text(pay.getDialog().getWindow().getDecorView(), R.id.txt_payment_money));
        JsonObject order = call("GET", "api/orders/" + BlackMarketApplication.requireInstance().getOrderId(), null);
        // In fen: 399 won, and 399 + 15 postage = 414 paid.
        assertEquals(39900, order.get("productPrice").getAsInt());
        assertEquals(41400, order.get("payAmount").getAsInt());
    }

    // ------------------------------------------------------------------ shared with PaymentTest

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Token of the shopper last signed in by shopper. The call overload without a token uses it,
     * so it is only set once shopper has run.
     */
    private static String token;

    /** Signs in as the login screen leaves it, loads the user as the home screen does, and keeps a default address. */
    static String shopper(String phone) throws IOException {
        token = signInApp(phone);
        loadUser();
        // Each shopper gets a default address, so every checkout has one to show and submit with.
        call(token, "POST", "api/user/address", "{\"name\":\"张三\",\"phone\":\"" + phone + "\",\"areaCode\":\"310104\",\"address\":\"上海市徐汇区\","
                + "\"addressDetail\":\"示例路2号\",\"isDefault\":true}");
        return token;
    }

    /**
     * Fetches the signed-in user synchronously through the app's own Retrofit and stores it on the
     * application, so screens read the user as they would after the home screen loaded it.
     */
    static void loadUser() {
        BlackMarketApplication app = BlackMarketApplication.requireInstance();
        app.user = app.getAppComponent().getRetrofit().create(HomeApi.class).getUser().toBlocking().single().body();
    }

    /** The buy-now screen as the buy size dialog opens it, once its coupon, address and budget are shown. */
    static ProductBuyActivity buyNow(int skuId, int price) {
        // The price is in fen, as the want model carries it; the order type is "1" here against
        // the "2" the sell-now test uses, and pre-buy is off.
        WantModel want = new WantModel();
        want.setSkuId(skuId);
        want.setProductPrice(price);
        want.setOrderType("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductBuyActivity.class)
                .putExtra(ProductBuyActivity.ProductBuyCompanion.getExtraData(), want).putExtra(ProductBuyActivity.ProductBuyCompanion.getExtraSize(), "40")
                .putExtra(ProductBuyActivity.ProductBuyCompanion.getExtraImg(), "").putExtra(ProductBuyActivity.ProductBuyCompanion.getExtraName(), "云行者")
                .putExtra(ProductBuyActivity.ProductBuyCompanion.getExtraPreBuy(), false);
        ProductBuyActivity buy = Robolectric.buildActivity(ProductBuyActivity.class, intent).setup().get();
        TextView total = buy.findViewById(R.id.tv_all_money);
        // Callers assert exact totals as soon as this returns, so the screen must have filled in
        // the total first.
        waitFor(() -> total.getText().toString().startsWith("￥"));
        return buy;
    }

    /** The listing screen as the spot (2) or presale (3) tab of the sell size dialog opens it, for product 1 or 3. */
    static PreSaleCompleteActivity listForSale(int skuId, int type) {
        WantModel want = new WantModel();
        want.setSkuId(skuId);
        want.setAdvanceOrderType(type);
        // The pid extra is skuId / 100: sku 103 and sku 101 both give product 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreSaleCompleteActivity.class)
                .putExtra(PreSaleCompleteActivity.Companion.getDataKey(), want).putExtra(PreSaleCompleteActivity.Companion.getSizeKey(), size(skuId, "42"))
                .putExtra(PreSaleCompleteActivity.Companion.getImgKey(), "").putExtra(PreSaleCompleteActivity.Companion.getNameKey(), "云行者")
                .putExtra(PreSaleCompleteActivity.Companion.getPidKey(), skuId / 100);
        PreSaleCompleteActivity list = Robolectric.buildActivity(PreSaleCompleteActivity.class, intent).setup().get();
        // A fresh listing shows ￥0.0 proceeds, and callers type a price only after this.
        awaitText(list, R.id.tv_get, "￥0.0");
        return list;
    }

    /** Opens the coupon picker from its row on a checkout, picks the first coupon and hands the choice back. */
    static SelectCouponActivity pickFirstCoupon(Activity checkout, int row) {
        // The coupon row differs from one checkout screen to another, hence the row id parameter.
        checkout.findViewById(row).performClick();
        // Kept to pass to receiveResult, which finds the checkout's request by this Intent.
        Intent in = started(SelectCouponActivity.class);
        SelectCouponActivity picker = Robolectric.buildActivity(SelectCouponActivity.class, in).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_list);
        // Coupons load from the server, so the list starts empty.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_container).performClick();
        // Robolectric delivers no result on its own, so the picker's result code and Intent are
        // handed to the checkout here.
        shadowOf(checkout).receiveResult(in, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /**
     * A size entry whose id is the sku id, in the form the screens receive it from the size
     * dialogs.
     */
    static SizeModel size(int skuId, String value) {
        SizeModel size = new SizeModel();
        size.setId(skuId);
        size.setSpecificationValue(value);
        return size;
    }

    /** Another user's want-to-buy bid, placed and paid from the balance as the app would. */
    static void paidBid(String phone, int skuId, int price) throws IOException {
        String other = signIn(phone);
        call(other, "POST", "api/user/address", "{\"name\":\"王五\",\"phone\":\"" + phone + "\",\"address\":\"杭州市\",\"addressDetail\":\"1号\"}");
        // The bid needs an address id, read back from the server after the address is added.
        int address = call(other, "GET", "api/user/address/default", null).get("id").getAsInt();
        JsonObject bid = call(other, "POST", "api/advances", "{\"skuId\":" + skuId + ",\"productPrice\":" + price + ",\"addressId\":" + address
                + ",\"advanceOrderType\":1,\"indate\":7}");
        // dealType 2 is passed for a bid, while the merchant entry order uses 6.
        payByApi(other, phone, bid.get("advanceOrderId").getAsInt(), 2);
    }

    static void payByApi(String token, String phone, int id, int dealType) throws IOException {
        // A balance payment needs the SMS code, so one is requested first and then read back from
        // the server by phone.
        call(token, "GET", "api/verify-code?phone=" + phone, null);
        call(token, "POST", "api/payment/balance", "{\"orderId\":" + id + ",\"code\":\"" + server.lastVerifyCode(phone) + "\",\"dealType\":" + dealType + "}");
    }

    /** A call as the signed-in shopper. */
    static JsonObject call(String method, String path, String json) throws IOException {
        return call(token, method, path, json);
    }

    /**
     * Sends the token as a bearer header and a JSON body only when json is not null, then returns
     * the answer parsed as a JSON object.
     */
    static JsonObject call(String token, String method, String path, String json) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer " + token)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The response is closed when the block ends, after its body has been read.
        try (Response response = CLIENT.newCall(request).execute()) {
            String body = response.body().string();
            // Any non-success status fails the test, with the path and the answer body in the
            // message.
            assertTrue(path + " answered " + body, response.isSuccessful());
            // An answer that is not a JSON object throws here, so call only suits paths that
            // answer with an object.
            return new JsonParser().parse(body).getAsJsonObject();
        }
    }

    /** The dialog of that class the activity shows, once it shows. */
    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T await(FragmentActivity host, Class<T> type) {
        // The lambda cannot assign a local, so the match travels out through a one-slot array.
        Object[] found = new Object[1];
        waitFor(() -> {
            // Only a fragment whose dialog exists and is showing counts; if several match, the
            // last one listed wins.
            for (Fragment f : host.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) found[0] = f;
            return found[0] != null;
        });
        return (T) found[0];
    }

    /**
     * The same check as await, made once without waiting.
     */
    static boolean showing(FragmentActivity host, Class<? extends DialogFragment> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) return true;
        return false;
    }

    /** The next activity started of that class, skipping others. */
    static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each getNextStartedActivity call removes the Intent it returns, so the loop drains
            // every queued start. Starts of other classes are dropped, and of several matches the
            // last is kept.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * A RecyclerView binds no view holders until it is measured and laid out, so this gives it a
     * 1080 by 1920 pixel size to fill.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void awaitText(Activity activity, int id, String expected) {
        // If waitFor ends in an AssertionError, the text is compared once more so the failure
        // names both the expected and the actual text.
        try {
            waitFor(() -> expected.equals(text(activity, id)));
        } catch (AssertionError e) {
            assertEquals(expected, text(activity, id));
        }
    }
}
