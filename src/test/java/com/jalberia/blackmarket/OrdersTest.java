/*
 * Drives the order screen, My purchases and My sales under Robolectric, setting up each case
 * through the HTTP API of the server that ServerTest provides. Each test then checks what the
 * views show and what the server stores afterwards. A test signs in, creates orders, bids or
 * listings with post, buy, address and payByBalance, and builds the activity. It waits with
 * waitFor for the lists that load in the background, then clicks controls. Where a screen
 * finishes, its result code is fed back with receiveResult to check that the list underneath
 * reloads. Prices go to the server in fen and appear in yuan, so 17900 shows as "179" and 38888 as
 * "388.88".
 */
package com.jalberia.blackmarket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalberia.blackmarket.buywait.list.OrderListFragment;
import com.jalberia.blackmarket.editprice.EditMoneyDialogFragment;
import com.jalberia.blackmarket.injection.service.ShipmentDialog;
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity;
import com.jalberia.blackmarket.view.activity.home.HomeActivity;
import com.jalberia.blackmarket.view.activity.myBuy.MyBuyActivity;
import com.jalberia.blackmarket.view.activity.mySell.MySellActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders: the order screen in each of its modes, price adjustment, my purchases and my sales, against orders, bids and
 * listings placed on the stand-in server.
 */
public class OrdersTest extends ServerTest {

    /**
     * One unpaid order and one bid (advanceOrderType 1) are set up, so the first two tabs each
     * expect exactly one row.
     */
    @Test
    public void myPurchasesOpensFromMineWithEachStatusInItsTab() throws IOException {
        String token = signInApp("13700000001");
        int orderId = buy(token, 901, 17900);
        // The bid price of 15000 fen is the "150" checked in the second tab.
        post(token, "api/advances", "{\"advanceOrderType\":1,\"skuId\":901,\"productPrice\":15000,\"addressId\":" + address(token) + "}");

        // Opened the way a user reaches it, through the home screen's user page, so the intent the
        // home screen builds is checked as well.
        MyBuyActivity myBuy = (MyBuyActivity) fromMine(R.id.iv_buy, MyBuyActivity.class);
        assertEquals("待付款 求购中 进行中 配送中 交易历史", titles(myBuy));
        RecyclerView unpaid = list(myBuy.presenter.vAdapter, 0);
        // The pages fetch their rows in the background, so the count is polled rather than read
        // once.
        waitFor(() -> unpaid.getAdapter().getItemCount() == 1);
        assertEquals("179", text(row(unpaid, 0), R.id.tv_price));
        // The tab is switched before its list is read, so the second page shows its own rows.
        tab(myBuy, 1);
        RecyclerView bids = list(myBuy.presenter.vAdapter, 1);
        waitFor(() -> bids.getAdapter().getItemCount() == 1);
        assertEquals("150", text(row(bids, 0), R.id.tv_price));

        // open only records the intent the row starts; its extras must carry TYPE_ORDER and the id
        // that buy returned.
        Intent detail = open(myBuy, unpaid, R.id.btn_operate);
        assertEquals(BuyWaitActivity.Companion.getTYPE_ORDER(), detail.getIntExtra(BuyWaitActivity.Companion.getEXTRA_TYPE(), -1));
        assertEquals(orderId, detail.getIntExtra(BuyWaitActivity.Companion.getEXTRA_ORDER_ID(), 0));
    }

    @Test
    public void orderScreenShowsAnUnpaidOrderAndCancelsIt() throws IOException {
        String token = signInApp("13700000002");
        int orderId = buy(token, 301, 49900);
        // Built directly rather than through home, so the page's adapter may still be null just
        // after setup; the wait below checks for that first.
        MyBuyActivity myBuy = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
        RecyclerView unpaid = list(myBuy.presenter.vAdapter, 0);
        waitFor(() -> unpaid.getAdapter() != null && unpaid.getAdapter().getItemCount() == 1);

        // The row's intent is used to build the order screen itself, so the screen runs with the
        // same extras a real tap would give it.
        BuyWaitActivity screen = Robolectric.buildActivity(BuyWaitActivity.class, open(myBuy, unpaid, R.id.btn_operate)).setup().get();
        waitFor(() -> "待付款".equals(text(screen, R.id.tv_status)));
        assertEquals("￥499", text(screen, R.id.tv_price));
        // An unpaid order offers only cancel; the confirm-receipt control stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_confirm).getVisibility());
        screen.findViewById(R.id.tv_cancel).performClick();
        waitFor(screen::isFinishing);
        // Cancelling finishes the screen with RESULT_OK, which is what lets the list underneath
        // reload.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // After the cancel the server reports status 8 for the order.
        assertEquals(8, get(token, "api/orders/" + orderId).get("status").getAsInt());
    }

    @Test
    public void orderScreenShowsAnOrderWhoseAddressSpellsTitle() throws IOException {
        String token = signInApp("13700000012");
        // An address whose detail field holds extra English words is stored first, so the order
        // answer carries them.
        post(token, "api/user/address", "{\"name\":\"Lee\",\"phone\":\"13900000000\",\"areaCode\":\"310104\",\"address\":\"上海市上海市徐汇区\","
                + "\"addressDetail\":\"Entitlement Plaza 1号\"}");
        int addressId = get(token, "api/user/address").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
        int orderId = post(token, "api/orders", "{\"orderType\":\"1\",\"skuId\":301,\"productPrice\":49900,\"addressId\":" + addressId + "}")
                .get("orderId").getAsInt();
        // The intent is built by hand with the same two extras that a purchase row puts in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyWaitActivity.class)
                .putExtra(BuyWaitActivity.Companion.getEXTRA_TYPE(), BuyWaitActivity.Companion.getTYPE_ORDER())
                .putExtra(BuyWaitActivity.Companion.getEXTRA_ORDER_ID(), orderId);
        BuyWaitActivity screen = Robolectric.buildActivity(BuyWaitActivity.class, intent).setup().get();
        // Reaching the status text shows that the answer was read through to the status.
        waitFor(() -> "待付款".equals(text(screen, R.id.tv_status)));   // the answer holds a status key and "title" in the address
    }

    @Test
    public void orderScreenConfirmsReceiptOnceThePlatformHasSentIt() throws IOException {
        // The seller puts the same sku up and pays for the listing, so the buyer's order has a
        // listing on the other side.
        String seller = signIn("13700000003");
        int listing = post(seller, "api/advances/putAway", "{\"advanceOrderType\":2,\"skuId\":801,\"productPrice\":95900,\"productCount\":1,\"addressId\":"
                + address(seller) + "}").get("advanceOrderId").getAsInt();
        payByBalance(seller, "13700000003", listing);
        String buyer = signInApp("13700000004");
        int orderId = buy(buyer, 801, 95900);
        payByBalance(buyer, "13700000004", orderId);
        // The seller ships to the platform with SF100, and the platform then ships to the buyer
        // with SF200.
        post(seller, "api/orders/shipment", "{\"orderId\":" + orderId + ",\"expressNumber\":\"SF100\",\"platformId\":1}");
        // The fourth tab must show SF200, not the seller's SF100.
        server.platformShips(orderId, "SF200");

        MyBuyActivity myBuy = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
        tab(myBuy, 3);
        RecyclerView sending = list(myBuy.presenter.vAdapter, 3);
        waitFor(() -> sending.getAdapter().getItemCount() == 1);
        assertEquals("物流单号： SF200", text(row(sending, 0), R.id.tv_time));
        BuyWaitActivity screen = Robolectric.buildActivity(BuyWaitActivity.class, open(myBuy, sending, R.id.btn_operate)).setup().get();
        waitFor(() -> "配送中".equals(text(screen, R.id.tv_status)));
        // An order on its way to the buyer can no longer be cancelled, so only confirm is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_cancel).getVisibility());
        screen.findViewById(R.id.tv_confirm).performClick();
        waitFor(screen::isFinishing);
        // Confirming receipt leaves the order at status 9 on the server.
        assertEquals(9, get(buyer, "api/orders/" + orderId).get("status").getAsInt());
    }

    @Test
    public void bidScreenCancelsTheBidAndTheBidListReloads() throws IOException {
        String token = signInApp("13700000005");
        int bid = post(token, "api/advances", "{\"advanceOrderType\":1,\"skuId\":601,\"productPrice\":30000,\"addressId\":" + address(token) + "}")
                .get("advanceOrderId").getAsInt();
        MyBuyActivity myBuy = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
        tab(myBuy, 1);
        RecyclerView bids = list(myBuy.presenter.vAdapter, 1);
        waitFor(() -> bids.getAdapter().getItemCount() == 1);

        Intent detail = open(myBuy, bids, R.id.btn_operate);
        BuyWaitActivity screen = Robolectric.buildActivity(BuyWaitActivity.class, detail).setup().get();
        // The order number text is polled because the bid's details arrive after setup; its "Q"
        // prefix marks a bid number.
        waitFor(() -> text(screen, R.id.tv_order_num).startsWith("求购单号：Q"));
        // 30000 fen is shown as "￥300".
        assertEquals("￥300", text(screen, R.id.tv_price));
        screen.findViewById(R.id.tv_cancel).performClick();
        waitFor(screen::isFinishing);
        // The cancelled bid is read back from the advances endpoint, not the orders one.
        assertEquals(8, get(token, "api/advances/" + bid).get("status").getAsInt());

        // Hands the finished screen's result code back to My purchases; the bid list must then
        // reload to empty.
        shadowOf(myBuy).receiveResult(detail, shadowOf(screen).getResultCode(), null);
        waitFor(() -> bids.getAdapter().getItemCount() == 0);
    }

    @Test
    @Config(shadows = NullTextToast.class)
    public void mySalesListsListingsAndOrdersToShipAndTheSellerShipsOne() throws IOException {
        String seller = signInApp("13700000006");
        // The listing has two items at 38888 fen each and is paid for before the buyer orders one.
        int listing = post(seller, "api/advances/putAway", "{\"advanceOrderType\":2,\"skuId\":702,\"productPrice\":38888,\"productCount\":2,\"addressId\":"
                + address(seller) + "}").get("advanceOrderId").getAsInt();
        payByBalance(seller, "13700000006", listing);
        String buyer = signIn("13700000007");
        int orderId = buy(buyer, 702, 38888);
        payByBalance(buyer, "13700000007", orderId);

        MySellActivity mySell = (MySellActivity) fromMine(R.id.iv_sell, MySellActivity.class);
        assertEquals("已上架 待发货 进行中 交易历史", titles(mySell));
        // The My sales adapter field is named vadapter, unlike vAdapter on My purchases.
        RecyclerView listed = list(mySell.presenter.vadapter, 0);
        waitFor(() -> listed.getAdapter().getItemCount() == 1);
        assertEquals("388.88", text(row(listed, 0), R.id.tv_price));
        tab(mySell, 1);
        RecyclerView toShip = list(mySell.presenter.vadapter, 1);
        waitFor(() -> toShip.getAdapter().getItemCount() == 1);
        assertEquals("388.88", text(row(toShip, 0), R.id.tv_price));
        // The shipping countdown starts from the payment made moments earlier, so it reads 47
        // hours and some minutes.
        assertTrue(text(row(toShip, 0), R.id.tv_order_store_time).startsWith("剩余发货时间： 47:"));

        // Sales rows open from the whole row (ll_item), not from an operate button.
        Intent detail = open(mySell, toShip, R.id.ll_item);
        BuyWaitActivity screen = Robolectric.buildActivity(BuyWaitActivity.class, detail).setup().get();
        waitFor(() -> screen.findViewById(R.id.tv_ship).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tv_ship).performClick();
        // The main looper is run once so that the dialog fragment's transaction is committed and
        // it appears in getFragments.
        shadowOf(Looper.getMainLooper()).idle();
        ShipmentDialog ship = (ShipmentDialog) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShipmentDialog).findFirst().get();
        View form = ship.getDialog().getWindow().getDecorView();
        // Tapping submit with the number field empty must show a prompt and send nothing.
        form.findViewById(R.id.textView89).performClick();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.text_shipment_id)).setText(" SF7020001 ");
        form.findViewById(R.id.textView89).performClick();
        waitFor(() -> "已发货".equals(text(screen, R.id.tv_status)));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_ship).getVisibility());
        JsonObject order = get(seller, "api/orders/" + orderId);
        // Shipping moves the order to status 3 on the server.
        assertEquals(3, order.get("status").getAsInt());
        assertEquals("SF7020001", order.get("sellerExpressNumber").getAsString());
        // The result is fed back to My sales so the to-ship tab reloads without the shipped order.
        shadowOf(mySell).receiveResult(detail, shadowOf(screen).getResultCode(), null);
        waitFor(() -> toShip.getAdapter().getItemCount() == 0);
    }

    @Test
    public void salesTabLeftBeforeItsListAnswersShowsTheListOnReturn() throws IOException {
        String seller = signInApp("13700000013");
        // A single listing, so that the first page has one row to lose and then show again.
        post(seller, "api/advances/putAway", "{\"advanceOrderType\":2,\"skuId\":502,\"productPrice\":30050,\"productCount\":1,\"addressId\":"
                + address(seller) + "}");
        MySellActivity mySell = Robolectric.buildActivity(MySellActivity.class).setup().get();
        RecyclerView listed = list(mySell.presenter.vadapter, 0);
        waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() == 1);
        // RxJava hands an answer's crash to the main thread's handler, which on a phone ends the app.
        List<Throwable> crashes = new ArrayList<>();
        // The current handler is kept so that the finally block can put it back for later tests.
        Thread.UncaughtExceptionHandler phone = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        // A refresh of the first page is started, then the pager jumps to the last page before the
        // answer arrives.
        try {
            ((SmartRefreshLayout) mySell.presenter.vadapter.getItem(0).getView().findViewById(R.id.refreshLayout)).autoRefresh();
            ((ViewPager) mySell.findViewById(R.id.vp_viewpager)).setCurrentItem(3, false);   // its view goes while its list is on the way
            waitForAnswers();
        } finally {
            // Restored even when waiting fails, so the swapped handler never outlives this test.
            Thread.currentThread().setUncaughtExceptionHandler(phone);
        }
        // Comparing with an empty list prints any collected crash in the failure message.
        assertEquals(Collections.emptyList(), crashes);
        tab(mySell, 0);
        RecyclerView again = list(mySell.presenter.vadapter, 0);
        // Returning to the first tab must load the listing again, so the page recovers from the
        // dropped answer.
        waitFor(() -> again.getAdapter().getItemCount() == 1);
    }

    @Test
    public void listingScreenTakesAListingDownAndTheListReloads() throws IOException {
        String seller = signInApp("13700000008");
        // One item at 30050 fen, which the listing screen shows as "300.5".
        post(seller, "api/advances/putAway", "{\"advanceOrderType\":2,\"skuId\":502,\"productPrice\":30050,\"productCount\":1,\"addressId\":" + address(seller) + "}");
        MySellActivity mySell = Robolectric.buildActivity(MySellActivity.class).setup().get();
        RecyclerView listed = list(mySell.presenter.vadapter, 0);
        waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() == 1);

        Intent detail = open(mySell, listed, R.id.ll_item);
        BuyWaitActivity screen = Robolectric.buildActivity(BuyWaitActivity.class, detail).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_sell);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("300.5", text(row(rows, 0), R.id.item_wait_sell_price));
        // Taking the listing down asks for confirmation in an AlertDialog, whose positive button
        // sends the request.
        row(rows, 0).findViewById(R.id.item_wait_sell_cancel).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已下架".equals(text(screen, R.id.tv_status)));
        // The seller's inventory for the listing type (advanceOrderType 2) drops to zero items.
        assertEquals(0, get(seller, "api/user/inventoryDetail?productId=5&advanceOrderType=2").get("productCount").getAsInt());

        shadowOf(mySell).receiveResult(detail, shadowOf(screen).getResultCode(), null);
        // After the result is handed back, the listed tab reloads to empty.
        waitFor(() -> listed.getAdapter().getItemCount() == 0);
    }

    @Test
    public void adjustingAPresaleListingPricesAndStoresItAsPresale() throws IOException {
        String seller = signInApp("13700000009");
        // The listing costs 171900 fen, shown as the current price of ¥1719 in the form.
        BuyWaitActivity screen = presaleListingScreen(seller);
        RecyclerView rows = screen.findViewById(R.id.rv_sell);
        View form = adjustForm(screen);
        assertEquals("我的售价：￥1719", text(form, R.id.textView87));
        ((EditText) form.findViewById(R.id.tv_want_money)).setText("1688");
        // The estimate comes back from an asynchronous request, so it is polled; 1688 minus 8% is
        // 1552.96.
        waitFor(() -> "￥1552.96".equals(text(form, R.id.tv_pay)));
        // The fee rate that goes with the estimate above.
        assertEquals("8.0%", text(form, R.id.textView103));
        form.findViewById(R.id.textView89).performClick();
        // The row is polled until it shows the new price, since the list reloads after the change
        // is saved.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && "1688".equals(text(row(rows, 0), R.id.item_wait_sell_price)));
        JsonObject stored = get(seller, "api/user/inventoryDetail?productId=10&advanceOrderType=3");
        // 1688 yuan is stored as 168800 fen under the presale type (advanceOrderType 3).
        assertEquals(168800, stored.get("minProductPrice").getAsInt());
        // The screen's result is set to RESULT_OK, so the list that opened it will reload.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    @Config(shadows = NullTextToast.class)
    public void adjustedPriceTappedBeforeItsEstimateSendsNoEarlierEstimate() throws IOException {
        String seller = signInApp("13700000014");
        // The same listing as the test above; this time two prices are typed in turn.
        BuyWaitActivity screen = presaleListingScreen(seller);
        RecyclerView rows = screen.findViewById(R.id.rv_sell);
        View form = adjustForm(screen);
        ((EditText) form.findViewById(R.id.tv_want_money)).setText("1688");
        // The estimate for the first price is complete before the second price is typed.
        waitFor(() -> "￥1552.96".equals(text(form, R.id.tv_pay)));

        ((EditText) form.findViewById(R.id.tv_want_money)).setText("1700");
        // This tap comes while the form still shows the estimate for 1688.
        form.findViewById(R.id.textView89).performClick();   // before the estimate for 1700 is back
        // The estimate changes once the answer for 1700 arrives.
        waitFor(() -> !"￥1552.96".equals(text(form, R.id.tv_pay)));
        // The second tap comes with the estimate for 1700 in place.
        form.findViewById(R.id.textView89).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && "1700".equals(text(row(rows, 0), R.id.item_wait_sell_price)));
        // The stored price is 1700 (170000 fen); the earlier 1688 estimate did not decide what was
        // saved.
        assertEquals(170000, get(seller, "api/user/inventoryDetail?productId=10&advanceOrderType=3").get("minProductPrice").getAsInt());
    }

    @Test
    public void presaleScreenAfterListingShowsItsListingsWithFen() throws IOException {
        String seller = signInApp("13700000010");
        // Two items at 149950 fen each; the row shows the count as "*2" and the price as "1499.5".
        post(seller, "api/advances/putAway", "{\"advanceOrderType\":3,\"skuId\":1101,\"productPrice\":149950,\"productCount\":2,\"addressId\":" + address(seller) + "}");
        // As PreSaleCompletePresenter and the payment screens open it once a presale listing is up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyWaitActivity.class)
                .putExtra(BuyWaitActivity.Companion.getEXTRA_PRODUCT_ID(), 11)
                .putExtra(BuyWaitActivity.Companion.getEXTRA_ADVANCE_ORDER_TYPE(), 3)
                .putExtra(BuyWaitActivity.Companion.getEXTRA_TYPE(), BuyWaitActivity.Companion.getTYPE_PRE_SALE());
        // The screen is opened by product and listing type, not by order id.
        BuyWaitActivity screen = Robolectric.buildActivity(BuyWaitActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_sell);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // In presale mode the screen's title is the one for sale details.
        assertEquals("出售详情", text(screen, R.id.tv_title_main));
        assertEquals("41码 *2", text(row(rows, 0), R.id.item_sell_spec));
        assertEquals("1499.5", text(row(rows, 0), R.id.item_sell_price));
    }

    @Test
    public void purchaseListPagesByScrollAndStopsAtTheEnd() throws IOException {
        String token = signInApp("13700000011");
        int addressId = address(token);
        // 21 bids at distinct prices: one full page of 20, plus one more for a second page.
        for (int i = 0; i < 21; i++) {
            post(token, "api/advances", "{\"advanceOrderType\":1,\"skuId\":402,\"productPrice\":" + (50000 + i) + ",\"addressId\":" + addressId + "}");
        }
        MyBuyActivity myBuy = Robolectric.buildActivity(MyBuyActivity.class).setup().get();
        tab(myBuy, 1);
        OrderListFragment page = (OrderListFragment) myBuy.presenter.vAdapter.getItem(1);
        RecyclerView bids = list(myBuy.presenter.vAdapter, 1);
        // The first load stops at 20 rows.
        waitFor(() -> bids.getAdapter().getItemCount() == 20);

        scrollToEnd(bids);
        // Scrolling to the end fetches the one remaining bid; the presenter's page counter then
        // reads 3.
        waitFor(() -> bids.getAdapter().getItemCount() == 21 && page.presenter.getPage() == 3);
        scrollToEnd(bids);
        // A second passes after the final scroll so that any further load would have time to
        // arrive.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        // Neither the page counter nor the row count moves, so no further load was made at the end
        // of the list.
        assertEquals(3, page.presenter.getPage());
        assertEquals(21, bids.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- screens

    private static Activity fromMine(int control, Class<? extends Activity> expected) {
        // Home is built fresh each time, so nothing opened by an earlier test is reused.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_user).performClick();
        // The user page appears only after the tap, so the control is polled until it exists.
        waitFor(() -> home.findViewById(control) != null);
        home.findViewById(control).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Fails when the control starts a screen other than the expected one, before any cast in
        // the caller.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Builds the started screen from the recorded intent, so it sees the same extras.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static String titles(Activity activity) {
        SegmentTabLayout tabs = activity.findViewById(R.id.stl_tab);
        StringBuilder all = new StringBuilder();
        // Titles are joined by single spaces, giving for example "待付款 求购中 进行中 配送中 交易历史" for five
        // tabs.
        for (int i = 0; i < tabs.getTabCount(); i++) all.append(i == 0 ? "" : " ").append(tabs.getTitleView(i).getText());
        return all.toString();
    }

    private static void tab(Activity activity, int position) {
        SegmentTabLayout tabs = activity.findViewById(R.id.stl_tab);
        // The title view itself may have no click listener, so the loop climbs to the nearest
        // parent that has one.
        View tab = tabs.getTitleView(position);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        // Advances the clock by a second so that the delayed work of the tab switch runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A presale listing of size 43 at 1719 put up by the seller, and its screen opened from My sales with its row shown. */
    private static BuyWaitActivity presaleListingScreen(String seller) throws IOException {
        // A presale listing (advanceOrderType 3) of one item at 171900 fen.
        post(seller, "api/advances/putAway", "{\"advanceOrderType\":3,\"skuId\":1002,\"productPrice\":171900,\"productCount\":1,\"addressId\":" + address(seller) + "}");
        MySellActivity mySell = Robolectric.buildActivity(MySellActivity.class).setup().get();
        RecyclerView listed = list(mySell.presenter.vadapter, 0);
        waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() == 1);
        // The screen is built from the intent the sales row starts, as a tap would open it.
        BuyWaitActivity screen = Robolectric.buildActivity(BuyWaitActivity.class, open(mySell, listed, R.id.ll_item)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_sell);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        return screen;
    }

    /** Taps the first row's price adjustment and returns the dialog's form. */
    private static View adjustForm(BuyWaitActivity screen) {
        // Only the first row's adjust control is used, so this assumes the listing is at position
        // 0.
        row(screen.findViewById(R.id.rv_sell), 0).findViewById(R.id.item_wait_sell_adjust).performClick();
        // Runs the main looper once so the dialog fragment is attached before it is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        EditMoneyDialogFragment dialog = (EditMoneyDialogFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EditMoneyDialogFragment).findFirst().get();
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static RecyclerView list(FragmentPagerAdapter pages, int position) {
        // The page's view must already exist; getView returns null for a page that has not been
        // created.
        Fragment page = pages.getItem(position);
        return page.getView().findViewById(R.id.rv_list);
    }

    private static View row(RecyclerView list, int position) {
        // Pending layout is run first; otherwise no view holder exists yet and this fails with a
        // NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a row's control and returns the screen it starts. */
    private static Intent open(Activity host, RecyclerView list, int control) {
        // Always uses the first row; every caller sets up a list where the row it wants is first.
        row(list, 0).findViewById(control).performClick();
        // Returns the intent that was recorded, not a started activity; callers build the screen
        // themselves.
        return shadowOf(host).getNextStartedActivity();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Smooth scrolling only starts here; it runs on the main looper's clock.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Advances the clock by two seconds so the scroll animation can run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits until the scroll has come to rest, so the next check sees the rows it loaded.
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    private static String text(Activity activity, int id) {
        // The id must belong to a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- set-up through the server's HTTP API

    private static int address(String token) throws IOException {
        // Each call stores another address before reading the list.
        post(token, "api/user/address", "{\"name\":\"张三\",\"phone\":\"13900000000\",\"areaCode\":\"310104\",\"address\":\"上海市上海市徐汇区\",\"addressDetail\":\"1号\"}");
        // Returns the id of the list's first entry.
        return get(token, "api/user/address").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
    }

    private static int buy(String token, int skuId, int price) throws IOException {
        // A fresh address is created for each order; orderType goes as the string "1", not a
        // number.
        return post(token, "api/orders", "{\"orderType\":\"1\",\"skuId\":" + skuId + ",\"productPrice\":" + price + ",\"addressId\":" + address(token) + "}")
                .get("orderId").getAsInt();
    }

    private static void payByBalance(String token, String phone, int id) throws IOException {
        get(token, "api/verify-code?phone=" + phone);
        // The same body key, orderId, is used for listings and for orders.
        post(token, "api/payment/balance", "{\"orderId\":" + id + ",\"code\":\"" + server.lastVerifyCode(phone) + "\"}");
    }

    private static JsonObject get(String token, String path) throws IOException {
        // A null body makes call send a GET.
        return call(token, path, null);
    }

    private static JsonObject post(String token, String path, String json) throws IOException {
        // Sends the JSON string as a body with the application/json content type.
        return call(token, path, RequestBody.create(MediaType.parse("application/json"), json));
    }

    private static JsonObject call(String token, String path, RequestBody body) throws IOException {
        // Every request carries the token as a Bearer Authorization header.
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer " + token);
        if (body != null) request.post(body);
        // Try-with-resources closes the response even when the assertion below fails.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String json = response.body().string();
            // The path and the raw body are put in the failure message, so a refused request shows
            // the server's answer.
            assertTrue(path + ": " + json, response.isSuccessful());
            // Every answer used here is expected to be a JSON object; anything else throws.
            return new JsonParser().parse(json).getAsJsonObject();
        }
    }
}
