/*
 * Each test signs in with a phone number no other test uses, shapes that user's data with direct
 * HTTP calls through api and bindWeChat, then reaches the screen the way the app does. fromMine
 * taps a row on the home screen's mine tab, fromWallet taps a control on the wallet, and open
 * checks and launches the captured intent. Screens run on Robolectric's main looper: row forces a
 * RecyclerView layout so item views can be read, scrollToEnd fakes a drag past the last item, and
 * settle gives a reply time to land when nothing on screen changes. Balances read back from the
 * server are in hundredths of the shown amount, so ￥2000 is 200000.
 */
package com.jalberia.blackmarket;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalberia.blackmarket.collection.CollectFragment;
import com.jalberia.blackmarket.view.activity.collect.CollectActivity;
import com.jalberia.blackmarket.view.activity.coupon.CouponActivity;
import com.jalberia.blackmarket.view.activity.fundDetail.FundDetailActivity;
import com.jalberia.blackmarket.view.activity.home.HomeActivity;
import com.jalberia.blackmarket.view.activity.wallet.WalletActivity;
import com.jalberia.blackmarket.view.activity.withDrawAccount.WithDrawAccountActivity;
import com.jalberia.blackmarket.view.activity.withdraw.WithDrawActivity;
import com.jalberia.blackmarket.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet, withdrawing, the withdraw account, fund details, coupons and collections, from where the
 * program opens them, against the stand-in server.
 */
public class WalletTest extends ServerTest {

    @Test
    public void walletFromMineShowsTheBalanceOneWay() throws IOException {
        String token = signInApp("13900000065");
        Intent intent = fromMine("钱包");
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());
        // The binding and the 0.5 withdrawal come after the mine tab has loaded the account at
        // 2000, so the screen can only reach 1999.5 by asking the server again.
        bindWeChat(token);
        api(token, "api/user/wallet/withdraw", "{\"amount\":\"0.5\"}");

        // Only create() runs here, so the check below sees what the screen shows before start and
        // resume.
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class, intent).create();
        WalletActivity wallet = controller.get();
        assertEquals("2000", text(wallet, R.id.tv_money));   // the account the mine tab loaded, until the refresh answers
        controller.start().resume().visible();
        // 2000 - 0.5 = 1999.5: the refreshed balance replaces the one carried over from the mine
        // tab.
        waitFor(() -> text(wallet, R.id.tv_money).equals("1999.5"));
    }

    @Test
    public void withdrawFromWalletTakesTheAmountOffTheBalance() throws IOException {
        String token = signInApp("13900000066");
        bindWeChat(token);
        WithDrawActivity withdraw = open(WithDrawActivity.class, fromWallet(R.id.tv_tixian));
        waitFor(() -> text(withdraw, R.id.textView102).equals("账户余额￥2000.0"));
        waitFor(() -> text(withdraw, R.id.textView96).startsWith("微信："));   // the account comes in its own reply

        ((EditText) withdraw.findViewById(R.id.et_money)).setText("100");
        // textView104 submits the form; the screen finishing is the sign that the withdrawal went
        // through.
        withdraw.findViewById(R.id.textView104).performClick();
        waitFor(withdraw::isFinishing);
        // 200000 - 100 × 100 = 190000.
        assertEquals(190000, api(token, "api/user/account", null).getAsJsonObject().get("balance").getAsInt());
    }

    @Test
    public void withdrawWithoutAccountOpensAccountScreenAndTooMuchStays() throws IOException {
        String token = signInApp("13900000067");
        WithDrawActivity unbound = open(WithDrawActivity.class, fromWallet(R.id.tv_tixian));
        // With no account bound, the withdraw screen closes itself and sends the user to the
        // account screen.
        waitFor(unbound::isFinishing);
        assertEquals(WithDrawAccountActivity.class.getName(), shadowOf(unbound).getNextStartedActivity().getComponent().getClassName());

        bindWeChat(token);
        // An Intent with no component passes open's class check, so the screen is opened directly
        // rather than through the wallet.
        WithDrawActivity bound = open(WithDrawActivity.class, new Intent());
        waitFor(() -> text(bound, R.id.textView96).startsWith("微信"));
        ((EditText) bound.findViewById(R.id.et_money)).setText("2000.01");
        bound.findViewById(R.id.textView104).performClick();
        // A refused amount changes nothing on screen, so settle gives any request time to reach
        // the server before the balance is read.
        settle();
        assertFalse(bound.isFinishing());
        assertEquals(200000, api(token, "api/user/account", null).getAsJsonObject().get("balance").getAsInt());
    }

    @Test
    public void weChatBindingOnAccountScreenLeadsToOneWithdrawScreen() throws IOException {
        String token = signInApp("13900000068");
        ActivityController<WithDrawAccountActivity> account = Robolectric.buildActivity(WithDrawAccountActivity.class).setup();
        account.pause().stop();   // WeChat in front, asked to sign in for binding

        // The reply carries the state account_banding and is delivered to WXEntryActivity through
        // the SDK's own send path.
        WXEntryActivity entry = open(WXEntryActivity.class, weChatReply("account_banding"));
        waitFor(entry::isFinishing);
        assertEquals("微信", api(token, "api/user/wallet/account", null).getAsJsonObject().get("accountTypeLabel").getAsString());
        // The callback binds on the server and closes without starting anything; moving on to
        // withdrawing is left to the account screen.
        assertNull(shadowOf(entry).getNextStartedActivity());

        // Bringing the account screen back to the front is what makes it act on the binding: it
        // finishes and starts the withdraw screen.
        account.restart().start().resume();
        waitFor(() -> account.get().isFinishing());
        assertEquals(WithDrawActivity.class.getName(), shadowOf(account.get()).getNextStartedActivity().getComponent().getClassName());
        // A second started intent would mean the withdraw screen opened twice, so the queue must
        // now be empty.
        assertNull(shadowOf(account.get()).getNextStartedActivity());
    }

    @Test
    public void fundDetailsFromWalletShowFormattedBillsPageByPage() throws IOException {
        String token = signInApp("13900000069");
        bindWeChat(token);
        // Twenty withdrawals of 0.55 plus the starting 2000 make 21 bills, one more than the first
        // load shows.
        for (int i = 0; i < 20; i++) api(token, "api/user/wallet/withdraw", "{\"amount\":\"0.55\"}");
        FundDetailActivity funds = open(FundDetailActivity.class, fromWallet(R.id.cl_detail));
        RecyclerView list = funds.findViewById(R.id.rv_list);
        // The first load stops at 20 rows, newest first.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        View newest = row(list, 0);
        assertEquals("-￥0.55", text(newest, R.id.tv_price));
        assertEquals("提现", text(newest, R.id.tv_sub_title));
        // Four-digit year, two-digit month and day, each followed by its unit character, then
        // hours and minutes.
        assertTrue(text(newest, R.id.tv_create_time).matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}"));

        // Dragging past the end asks for the next page, which holds only the oldest bill, the
        // +￥2000 at position 20.
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("+￥2000", text(row(list, 20), R.id.tv_price));
    }

    @Test
    public void couponsFromWalletListTheUsersCoupons() throws IOException {
        signInApp("13900000070");
        CouponActivity coupons = open(CouponActivity.class, fromWallet(R.id.cl_coupon));
        RecyclerView list = coupons.findViewById(R.id.rv_list);
        // No setup call is made, so these three coupons are what a new user has on the server; row
        // 0 is checked field by field.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("新人立减", text(row(list, 0), R.id.textView51));
        assertEquals("20", text(row(list, 0), R.id.tv_money));
        assertEquals("使用范围：商品购买", text(row(list, 0), R.id.tv_scope));
    }

    @Test
    @Config(shadows = NullTextToast.class)
    public void couponsWithoutNetworkSaySoAndStopLoading() throws IOException {
        signInApp("13900000073");
        // The intent is taken before going offline, so the wallet step still runs online and only
        // the coupon screen loses the network.
        Intent intent = fromWallet(R.id.cl_coupon);
        goOffline();
        CouponActivity coupons = open(CouponActivity.class, intent);
        ConstraintLayout box = coupons.findViewById(R.id.cl_list);
        waitFor(() -> box.getChildCount() == 1);   // the loading view is gone, the empty list shows
        assertEquals("网络中断，请检查您的网络状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectionsFromMineByModelTabAndCancelOne() throws IOException {
        String token = signInApp("13900000071");
        // Three SKUs are collected with empty JSON bodies; the counts below show two of them under
        // the shoes tab and one under tops.
        for (int sku : new int[]{101, 201, 401}) api(token, "api/user/collections/" + sku, "{}");
        Intent intent = fromMine("收藏");
        CollectActivity collect = open(CollectActivity.class, intent);
        // Tabs are CollectFragments told apart by their ARG_TYPE argument, so each list is found
        // through collectTab rather than by position.
        RecyclerView shoes = collectTab(collect, CollectFragment.Companion.getTYPE_SHOES()).getView().findViewById(R.id.rv_list);
        waitFor(() -> shoes.getAdapter().getItemCount() == 2);
        assertEquals("北极光 极光 篮球鞋 红", text(row(shoes, 0), R.id.tv_product_name));
        RecyclerView tops = collectTab(collect, CollectFragment.Companion.getTYPE_TOP()).getView().findViewById(R.id.rv_list);
        waitFor(() -> tops.getAdapter().getItemCount() == 1);

        CommonTabLayout tabs = collect.findViewById(R.id.stl_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Idling the main looper lets any posted tab or pager work finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) collect.findViewById(R.id.vp_viewpager)).getCurrentItem());
        assertEquals(R.mipmap.market_click, tabIcon(tabs, 1));
        assertEquals(R.mipmap.company_unclick, tabIcon(tabs, 0));

        row(shoes, 0).findViewById(R.id.tv_cancel_collect).performClick();
        // Cancelling asks for confirmation first; only the positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list is checked only once the server count for modelId=1 has fallen to 1, and must
        // then show one row as well.
        waitFor(() -> api(token, "api/user/collections?modelId=1", null).getAsJsonObject().get("total").getAsInt() == 1);
        assertEquals(1, shoes.getAdapter().getItemCount());
    }

    @Test
    public void collectionPagingStopsAtTheEnd() throws IOException {
        String token = signInApp("13900000072");
        api(token, "api/user/collections/101", "{}");
        CollectActivity collect = open(CollectActivity.class, new Intent());
        CollectFragment fragment = collectTab(collect, CollectFragment.Companion.getTYPE_SHOES());
        RecyclerView shoes = fragment.getView().findViewById(R.id.rv_list);
        waitFor(() -> shoes.getAdapter().getItemCount() == 1);
        // With a single item the end is already reached, so scrolling must neither advance the
        // presenter's page nor add rows.
        int page = fragment.presenter.getPage();
        scrollToEnd(shoes);
        settle();
        assertEquals(page, fragment.presenter.getPage());
        assertEquals(1, shoes.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the mine tab of the home screen and taps its menu row with that label; returns what it starts. */
    static Intent fromMine(String label) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // iv_user switches the home screen to the mine tab; idling the looper commits the fragment
        // transaction so the fragment tagged my can be found.
        home.findViewById(R.id.iv_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = home.getSupportFragmentManager().findFragmentByTag("my").getView();
        // Rows are tapped only after BlackMarketApplication holds a user.
        waitFor(() -> BlackMarketApplication.requireInstance().user != null);
        RecyclerView menu = mine.findViewById(R.id.rv_list);
        // Every row whose item_content matches is clicked; only the next started activity is
        // returned, or null if none started, which open then rejects.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View row = row(menu, i);
            if (label.equals(text(row, R.id.item_content))) row.findViewById(R.id.item_layout).performClick();
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the wallet as the mine tab does and taps one of its controls; returns what it starts. */
    private static Intent fromWallet(int control) {
        // The wallet is built with Robolectric's default intent; the result is null if the control
        // starts nothing, which open rejects.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.findViewById(control).performClick();
        return shadowOf(wallet).getNextStartedActivity();
    }

    /**
     * Fails if nothing was started and, when the intent names a component, if it names another
     * screen; an intent with no component skips that check. The screen is returned after setup, so
     * it is resumed and visible.
     */
    static <T extends AppCompatActivity> T open(Class<T> screen, Intent intent) {
        assertTrue("nothing started", intent != null);
        if (intent.getComponent() != null) assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static CollectFragment collectTab(CollectActivity collect, String type) {
        // Pending fragment transactions are committed first; then the CollectFragment whose
        // ARG_TYPE argument equals type is returned, and a missing tab fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : collect.getSupportFragmentManager().getFragments())
            if (f instanceof CollectFragment && type.equals(f.getArguments().getString(CollectFragment.Companion.getARG_TYPE()))) return (CollectFragment) f;
        throw new AssertionError("no tab " + type);
    }

    private static int tabIcon(CommonTabLayout tabs, int index) {
        View tab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(index);
        ImageView icon = tab.findViewById(com.flyco.tablayout.R.id.iv_tab_icon);
        // The icon's shadow reports which resource its drawable was created from, so tests compare
        // mipmap ids rather than bitmaps.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The reply WeChat's SDK sends to the app's WXEntryActivity after a sign-in request with that state. */
    private static Intent weChatReply(String state) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // nanoTime gives each reply a different code.
        resp.code = "code" + System.nanoTime();
        resp.state = state;
        Bundle bundle = new Bundle();
        // The response is written into a Bundle the way the SDK serialises it and sent to this
        // app's package; the shadow application captures the activity that send starts.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Binds a WeChat withdraw account on the server, as the WeChat callback does. */
    static void bindWeChat(String token) {
        // The access-token call takes no bearer token; the returned access_token and openid are
        // then posted as account type 1 for this user.
        JsonObject wx = api(null, "sns/oauth2/access_token?appid=a&secret=s&grant_type=authorization_code&code=c" + System.nanoTime(), null).getAsJsonObject();
        api(token, "api/user/wallet/account", "{\"accountType\":1,\"accessToken\":\"" + wx.get("access_token").getAsString()
                + "\",\"openId\":\"" + wx.get("openid").getAsString() + "\"}");
    }

    /**
     * Returns the item view at that position. A row with no view holder yet gets one by forcing a
     * measure 1080 wide and up to 100000 tall, then a layout, so rows far down the list are bound
     * too; a position with no item still throws.
     */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user reaches the end of the list and drags it on; the list reports when it comes to rest. */
    static void scrollToEnd(RecyclerView list) {
        // An array so the anonymous listener can set the flag; |= keeps it true once any idle
        // state has been seen.
        boolean[] rested = {false};
        RecyclerView.OnScrollListener probe = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                rested[0] |= newState == RecyclerView.SCROLL_STATE_IDLE;
            }
        };
        list.addOnScrollListener(probe);
        // Jumping to the last item first puts the list at its end, so the drag below can only pull
        // past it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // A drag from y 600 up to 100: ten moves 50 px apart in 16 ms steps, then the finger lifts
        // at 100, 176 ms after the touch began.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 550; y >= 100; y -= 50) list.dispatchTouchEvent(MotionEvent.obtain(t, t += 16, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, 100, 100, 0));
        // Three seconds of looper time let any fling run out before the listener is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        list.removeOnScrollListener(probe);
        assertTrue("the list never came to rest", rested[0]);
    }

    /** Lets an answer that changes nothing on screen arrive. */
    static void settle() {
        // Uses wall-clock time, so about 700 ms pass for replies to arrive even though no screen
        // state is waited on.
        long end = System.currentTimeMillis() + 700;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
     * is not found.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * One client shared by every api call.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** A call to the stand-in server as the app makes it: GET without a body, else POST with that JSON. */
    static JsonElement api(String token, String path, String json) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path);
        if (json != null) request.post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) request.header("Authorization", "Bearer " + token);
        // try-with-resources closes the response; a failure status fails the test with the path
        // and body, and an empty body parses as {} so callers get an empty object.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            String body = response.body().string();
            assertTrue(path + ": " + body, response.isSuccessful());
            return new JsonParser().parse(body.isEmpty() ? "{}" : body);
        } catch (IOException e) {
            // Network errors become AssertionError, so callers of api need not handle IOException.
            throw new AssertionError(e);
        }
    }
}
