/*
 * Drives the product detail screen under Robolectric against the test server held in server,
 * opening it from the home feed or from an intent carrying a product id, then clicking its buttons
 * and checking which dialog fragment appears and which screen starts with which extras. Expected
 * names, prices and images are read back from the server's JSON API through one shared OkHttp
 * client, so the screen is compared with the data it was built from. The helpers idle the main
 * looper before looking for dialogs, list rows or started intents, because fragment transactions
 * and list binding run as posted work. Prices move as integer fen and show as yuan strings.
 */
package com.jalberia.blackmarket;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalberia.blackmarket.entity.SizeModel;
import com.jalberia.blackmarket.entity.WantModel;
import com.jalberia.blackmarket.holders.CollectDialog;
import com.jalberia.blackmarket.injection.activity.SizeDialog;
import com.jalberia.blackmarket.injection.generated.fifth.SizePickerDialog;
import com.jalberia.blackmarket.injection.generated.second.ImagePreviewDialog;
import com.jalberia.blackmarket.injection.generated.sixth.SizeDialogFragment;
import com.jalberia.blackmarket.models.ShareDialog;
import com.jalberia.blackmarket.view.activity.home.HomeActivity;
import com.jalberia.blackmarket.view.activity.login.LoginActivity;
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyActivity;
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity;
import com.jalberia.blackmarket.view.activity.productPreSaleComplete.PreSaleCompleteActivity;
import com.jalberia.blackmarket.view.activity.productRealize.RealizeActivity;
import com.jalberia.blackmarket.view.activity.productWaitBuy.ProductWaitBuyActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cn.bingoogolapple.bgabanner.BGABanner;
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
 * A product's detail screen and its dialogs, from where the program opens them, against the stand-in server.
 */
@Config(shadows = ServerTest.NullTextToast.class)
public class ProductDetailTest extends ServerTest {

    @Test
    public void detailFromHomeFeedShowsProductBannerPricesAndPage() throws IOException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.rv_section_list);
        // The feed fills from the network, so the first row only exists once the adapter reports
        // at least one item.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // A tap on the first feed item's image must build the detail intent itself; that same
        // intent then starts the detail activity below.
        row(feed, 0).findViewById(R.id.ivProduct).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so later checks on
        // this activity only see newer starts.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());

        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        waitShown(detail);
        // The id is read back from the intent the feed built (0 if the extra is absent) and used
        // to fetch the same product from the API.
        int id = intent.getIntExtra(ProductDetailActivity.Companion.getIdKey(), 0);
        JsonObject product = get("api/products/" + id, null).getAsJsonObject();
        assertEquals(product.get("productName").getAsString(), text(detail, R.id.tv_name));
        // lastPrice is in fen; yuan turns a value such as 139900 into "1399" to match the shown
        // text.
        assertEquals(yuan(product.get("lastPrice").getAsInt()), text(detail, R.id.tv_money));
        assertEquals(product.getAsJsonArray("productImages").size(), ((BGABanner) detail.findViewById(R.id.bga_banner)).getItemCount());
        // The banner takes the screen height minus the name block scaled from the 360-wide design,
        // each part rounded half up: at 1080 pixels wide the scale is 3, so 870 and 45 come off,
        // leaving 1005 on a 1920-pixel-high screen.
        float scale = detail.getResources().getDisplayMetrics().widthPixels / 360f;   // one name line: 290 + 15 on a 360-wide design
        assertEquals(detail.getResources().getDisplayMetrics().heightPixels - (int) (290 * scale + 0.5f) - (int) (15 * scale + 0.5f),
                detail.findViewById(R.id.bga_banner).getLayoutParams().height);
        // The shadow only records the URL given to the web view; nothing is rendered, so the page
        // is fetched on its own to check it carries the product name.
        String page = shadowOf((WebView) detail.findViewById(R.id.wv)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "api/web/products/" + id + "/detail", page);
        assertTrue(fetch(page).contains(product.get("productName").getAsString()));
    }

    @Test
    public void signedOutButtonsOpenLoginWithTheProductLink() {
        ProductDetailActivity detail = open(1);
        // Signed out, each of the four action buttons must start login instead of its dialog, with
        // the view flag set and the product id carried as the id query parameter of the intent
        // data.
        for (int button : new int[]{R.id.imageView29, R.id.textView198, R.id.textView194, R.id.imageView26}) {
            detail.findViewById(button).performClick();
            Intent login = started(detail, LoginActivity.class);
            assertTrue(login.getBooleanExtra(LoginActivity.Companion.getHasViewExtra(), false));
            assertEquals("1", login.getData().getQueryParameter("id"));
        }
        // find matches by isInstance, so any DialogFragment subclass added along the way would
        // fail this.
        assertNull(find(detail, DialogFragment.class));
    }

    @Test
    public void wantToBuyBySizeOpensTheBidScreen() throws IOException {
        signInApp("13800000051");
        ProductDetailActivity detail = open(1);
        // imageView29 opens the want-to-buy size list, a SizeDialog whose list is read through
        // getView().
        detail.findViewById(R.id.imageView29).performClick();
        RecyclerView sizes = dialog(detail, SizeDialog.class).getView().findViewById(R.id.rv_list);
        // The product has four sizes; the second row hides its tv_max_price, and clicking its
        // number picks that size.
        assertEquals(4, sizes.getAdapter().getItemCount());
        assertEquals(View.GONE, row(sizes, 1).findViewById(R.id.tv_max_price).getVisibility());
        row(sizes, 1).findViewById(R.id.tv_number).performClick();

        // Picking the second row closes the dialog and starts the bid screen with sku 102, size 41
        // and advance order type 1, plus the product name and an image URL under the server's base
        // URL.
        Intent next = started(detail, ProductWaitBuyActivity.class);
        WantModel want = (WantModel) next.getSerializableExtra(ProductWaitBuyActivity.Companion.getDataKey());
        assertEquals(102, want.getSkuId());
        assertEquals(Integer.valueOf(1), want.getAdvanceOrderType());
        assertEquals("41", ((SizeModel) next.getSerializableExtra(ProductWaitBuyActivity.Companion.getSizeKey())).getSpecificationValue());
        assertEquals(text(detail, R.id.tv_name), next.getStringExtra(ProductWaitBuyActivity.Companion.getNameKey()));
        assertEquals(server.baseUrl() + "img/p1.png", next.getStringExtra(ProductWaitBuyActivity.Companion.getImgKey()));
        assertNull(find(detail, SizeDialog.class));
    }

    @Test
    public void buyNowBySizeOpensTheOrderScreen() throws IOException {
        signInApp("13800000052");
        ProductDetailActivity detail = open(1);
        // textView198 opens the buy-now picker, which builds its own Dialog, so its views are
        // looked up in that dialog's window.
        detail.findViewById(R.id.textView198).performClick();
        View root = root(dialog(detail, SizePickerDialog.class));
        RecyclerView sizes = root.findViewById(R.id.rv_list);
        // Row prices show in yuan: the first size sells for 1399, which reaches the order screen
        // as 139900 fen for sku 101.
        assertEquals("1399", text(row(sizes, 0), R.id.tv_money));
        row(sizes, 0).findViewById(R.id.sizeButton).performClick();
        // Tapping a size button only selects it and rewrites the header text; the order screen is
        // started by cl_buy.
        assertEquals("已选  40码", text(root, R.id.tv_size));
        root.findViewById(R.id.cl_buy).performClick();

        Intent next = started(detail, ProductBuyActivity.class);
        WantModel want = (WantModel) next.getSerializableExtra(ProductBuyActivity.ProductBuyCompanion.getExtraData());
        assertEquals(101, want.getSkuId());
        assertEquals(139900, want.getProductPrice());
        assertEquals("40", next.getStringExtra(ProductBuyActivity.ProductBuyCompanion.getExtraSize()));
        // The default of true makes this fail when the pre-buy extra is missing, not only when it
        // is set.
        assertFalse(next.getBooleanExtra(ProductBuyActivity.ProductBuyCompanion.getExtraPreBuy(), true));
        assertEquals(text(detail, R.id.tv_name), next.getStringExtra(ProductBuyActivity.ProductBuyCompanion.getExtraName()));
    }

    @Test
    public void buyNowRulesUnlistedSizeAndPresaleTab() throws Exception {
        signInApp("13800000056");
        ProductDetailActivity detail = open(1);
        detail.findViewById(R.id.textView198).performClick();
        View root = root(dialog(detail, SizePickerDialog.class));
        // Row 3 is a size with no listing for sale: buying it shows the toast and starts nothing.
        row(root.findViewById(R.id.rv_list), 3).findViewById(R.id.sizeButton).performClick();
        root.findViewById(R.id.cl_buy).performClick();
        assertEquals("当前尺码无出售，请选择求购！", ShadowToast.getTextOfLatestToast());
        // assertNull on getNextStartedActivity proves the refused buy started no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());

        // textView200 switches the picker to the presale list, which hides the buy bar and
        // reprices the first row to 1299; picking that row and buying sends 129900 fen with the
        // pre-buy flag set.
        root.findViewById(R.id.textView200).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.cl_buy).getVisibility());
        assertEquals("1299", text(row(root.findViewById(R.id.rv_list), 0), R.id.tv_money));
        row(root.findViewById(R.id.rv_list), 0).findViewById(R.id.sizeButton).performClick();
        root.findViewById(R.id.cl_buy).performClick();
        Intent next = started(detail, ProductBuyActivity.class);
        // The default of false makes this fail when the pre-buy extra is missing.
        assertTrue(next.getBooleanExtra(ProductBuyActivity.ProductBuyCompanion.getExtraPreBuy(), false));
        assertEquals(129900, ((WantModel) next.getSerializableExtra(ProductBuyActivity.ProductBuyCompanion.getExtraData())).getProductPrice());

        // Product 2's picker hides the presale tab.
        ProductDetailActivity plain = open(2);
        plain.findViewById(R.id.textView198).performClick();
        assertEquals(View.GONE, root(dialog(plain, SizePickerDialog.class)).findViewById(R.id.textView200).getVisibility());
    }

    @Test
    public void sellBySizeOpensSellNowToTheTopBid() throws IOException {
        // Another user first places a 120000-fen bid on sku 101, which the sell list then shows as
        // its top price, 1200.
        placeBid("13800000053", 101, 120000);
        signInApp("13800000054");
        ProductDetailActivity detail = open(1);
        // textView194 opens the sell dialog; tapping a row copies its price into the dialog's
        // header, and cl_buy then starts sell-now.
        detail.findViewById(R.id.textView194).performClick();
        View root = root(dialog(detail, SizeDialogFragment.class));
        RecyclerView sizes = root.findViewById(R.id.rv_list);
        assertEquals("1200", text(row(sizes, 0), R.id.tv_money));
        row(sizes, 0).findViewById(R.id.cl_item).performClick();
        assertEquals("1200", text(root, R.id.tv_money));
        root.findViewById(R.id.cl_buy).performClick();

        Intent next = started(detail, RealizeActivity.class);
        WantModel want = (WantModel) next.getSerializableExtra(RealizeActivity.Companion.getDataKey());
        assertEquals(101, want.getSkuId());
        assertEquals(120000, want.getProductPrice());
        // The order type travels as the string "2", while the advance order type elsewhere is an
        // Integer.
        assertEquals("2", want.getOrderType());
        assertEquals("40", next.getStringExtra(RealizeActivity.Companion.getSizeKey()));
        assertEquals(text(detail, R.id.tv_name), next.getStringExtra(RealizeActivity.Companion.getNameKey()));
    }

    @Test
    public void sellTabsListSpotOrPresaleAndNoBidSellsNothing() throws Exception {
        signInApp("13800000057");
        ProductDetailActivity detail = open(1);
        // Runs the sell flow once per tab on the second size: on tv_old no one bids on it, so
        // cl_buy starts nothing and the dialog is closed by hand; the other two tabs list the size
        // with advance order type 2 or 3.
        for (int tab : new int[]{R.id.tv_old, R.id.textView199, R.id.textView200}) {
            Thread.sleep(2100);   // the button takes one click per 2 seconds
            detail.findViewById(R.id.textView194).performClick();
            View root = root(dialog(detail, SizeDialogFragment.class));
            root.findViewById(tab).performClick();
            row(root.findViewById(R.id.rv_list), 1).findViewById(R.id.cl_item).performClick();
            root.findViewById(R.id.cl_buy).performClick();
            if (tab == R.id.tv_old) {
                assertNull(shadowOf(detail).getNextStartedActivity());
                root.findViewById(R.id.iv_close).performClick();
                continue;
            }
            Intent next = started(detail, PreSaleCompleteActivity.class);
            WantModel listing = (WantModel) next.getSerializableExtra(PreSaleCompleteActivity.Companion.getDataKey());
            assertEquals(102, listing.getSkuId());
            assertEquals(Integer.valueOf(tab == R.id.textView199 ? 2 : 3), listing.getAdvanceOrderType());
            // The product id travels as a separate int extra next to the listing.
            assertEquals(1, next.getIntExtra(PreSaleCompleteActivity.Companion.getPidKey(), 0));
            assertEquals("41", ((SizeModel) next.getSerializableExtra(PreSaleCompleteActivity.Companion.getSizeKey())).getSpecificationValue());
        }

        // Product 2 keeps the textView199 tab but hides textView200.
        ProductDetailActivity plain = open(2);
        plain.findViewById(R.id.textView194).performClick();
        View root = root(dialog(plain, SizeDialogFragment.class));
        assertEquals(View.VISIBLE, root.findViewById(R.id.textView199).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.textView200).getVisibility());
    }

    @Test
    public void collectBySizeIsKeptAndShownOnTheDetail() throws Exception {
        String token = signInApp("13800000055");
        ProductDetailActivity detail = open(1);
        // The icon is compared by the drawable resource id Robolectric records; the test waits for
        // the uncollected icon so the first click acts on a loaded state.
        waitFor(() -> collectIcon(detail) == R.drawable.uncollected);
        // The first pass collects the third size (status 1) and the second removes it again
        // (status 0); each pass waits for the server's list to change and then for the detail icon
        // to follow once the dialog closes.
        for (int status : new int[]{1, 0}) {
            detail.findViewById(R.id.imageView26).performClick();
            View root = root(dialog(detail, CollectDialog.class));
            RecyclerView sizes = root.findViewById(R.id.rv_list);
            // The size list fills after the dialog opens, so a row is clicked only once all four
            // are bound.
            waitFor(() -> sizes.getAdapter().getItemCount() == 4);
            row(sizes, 2).findViewById(R.id.v_shop).performClick();
            // The collection list is read with the signed-in user's token; index 2 is the third
            // row clicked above.
            waitFor(() -> get("api/user/collections/1/collections", token).getAsJsonArray().get(2).getAsJsonObject().get("status").getAsInt() == status);
            root.findViewById(R.id.tvclose).performClick();
            waitFor(() -> collectIcon(detail) == (status == 1 ? R.drawable.collected : R.drawable.uncollected));
            Thread.sleep(2100);   // the button takes one click per 2 seconds
        }
    }

    @Test
    public void collectDialogOpenAsTheScreenTurnsIsRestoredAndClosesWithIt() throws IOException {
        signInApp("13800000058");
        // The intent is built by hand instead of using open() because the controller is needed to
        // recreate the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.Companion.getIdKey(), 1);
        ActivityController<ProductDetailActivity> screen = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        waitShown(screen.get());
        screen.get().findViewById(R.id.imageView26).performClick();
        dialog(screen.get(), CollectDialog.class);
        // Recreation destroys and rebuilds the activity; screen.get() then returns the new
        // instance, whose fragment manager must hold the restored collect dialog.
        screen.recreate();
        dialog(screen.get(), CollectDialog.class);
        // Tearing the screen down with the dialog still attached passes as long as no lifecycle
        // callback throws.
        screen.pause().stop().destroy();
    }

    @Test
    public void shareSendsTheProductPageToWeChat() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())   // a phone with WeChat
                .addActivityIfNotPresent(new ComponentName(ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME, ConstantsAPI.WXApp.WXAPP_MSG_ENTRY_CLASSNAME));
        ProductDetailActivity detail = open(1);
        detail.findViewById(R.id.iv_share).performClick();
        // iv_share opens the share dialog, whose title must repeat the product name.
        ShareDialog dialog = dialog(detail, ShareDialog.class);
        assertEquals(text(detail, R.id.tv_name), text(dialog.getView(), R.id.tv_title));
        dialog.getView().findViewById(R.id.iv_weixin).performClick();
        // The share SDK starts its target from the application context, not from the detail
        // activity, so the start is awaited on the application's shadow with peek, leaving it
        // queued for the read below.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        // Req can be rebuilt from the extras bundle, which lets the test read back the scene,
        // title, page URL and thumbnail as sent.
        SendMessageToWX.Req request = new SendMessageToWX.Req(wechat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
        assertEquals(text(detail, R.id.tv_name), request.message.title);
        assertEquals("https://www.shop.example/web/products/1/share", ((WXWebpageObject) request.message.mediaObject).webpageUrl);
        assertTrue(request.message.thumbData.length > 0);
        // Sending also dismisses the share dialog.
        assertNull(find(detail, ShareDialog.class));
    }

    @Test
    public void bannerImageOpensThePreviewAtThatImage() {
        ProductDetailActivity detail = open(1);
        BGABanner banner = detail.findViewById(R.id.bga_banner);
        // Moves the banner to its second image and idles so the page change settles before the
        // click.
        banner.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the banner opens the preview at the banner's current item: "2/2" in the counter
        // and pager index 1 of 2.
        banner.getViewPager().getChildAt(0).performClick();
        View root = root(dialog(detail, ImagePreviewDialog.class));
        assertEquals("2/2", text(root, R.id.txt_pager));
        ViewPager pager = root.findViewById(R.id.view_pager_preview);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Tapping a preview page dismisses the dialog; the idle lets the removal run before find
        // checks the fragment list.
        pager.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(detail, ImagePreviewDialog.class));
    }

    // ---------------------------------------------------------------- helpers

    private static ProductDetailActivity open(int productId) {
        // Starts the detail screen for one product id directly, without going through the feed,
        // and returns once the product has loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.Companion.getIdKey(), productId);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        waitShown(detail);
        return detail;
    }

    private static void waitShown(ProductDetailActivity detail) {
        // A non-empty name marks the product data as loaded.
        waitFor(() -> text(detail, R.id.tv_name).length() > 0);
    }

    private static String text(android.app.Activity activity, int id) {
        // Searching from the decor view finds any view in the activity's window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int collectIcon(ProductDetailActivity detail) {
        // Returns the resource id Robolectric recorded for the drawable now on the collect button,
        // so it can be compared with R.drawable values.
        return shadowOf(((ImageView) detail.findViewById(R.id.imageView26)).getDrawable()).getCreatedFromResId();
    }

    /** The content of a dialog fragment that builds its own Dialog. */
    private static View root(DialogFragment dialog) {
        // Callers pass fragments already returned by dialog(), so the Dialog exists by then; its
        // decor view holds the whole content.
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static String yuan(int fen) {
        // Fen to a yuan string with no trailing zeros or exponent: 139900 becomes 1399.00, is
        // stripped to 1.399E+3 and printed as "1399"; 12950 gives "129.5".
        return new java.math.BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** The dialog of that type the detail screen shows, once its view is up. */
    private static <T extends Fragment> T dialog(ProductDetailActivity detail, Class<T> type) {
        // Idling runs the fragment transaction that showing a dialog posts; before that, a
        // just-clicked dialog is not yet in the fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        T dialog = find(detail, type);
        assertTrue(type.getSimpleName() + " not shown", dialog != null);
        return dialog;
    }

    private static <T extends Fragment> T find(ProductDetailActivity detail, Class<T> type) {
        // Returns the first fragment that is an instance of the type, subclasses included, or null
        // when none is attached; only the activity's own fragment manager is searched, not child
        // fragments.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Idling first lets pending adapter updates and posted layout run.
        shadowOf(Looper.getMainLooper()).idle();
        // With no holder at that position the list is measured 1080 wide and up to 4000 tall and
        // laid out by hand, which binds the rows that fit.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        // The row's item view is returned so callers can find its children by id.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent started(ProductDetailActivity detail, Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        // Consumes the intent, so each call sees the next start after the one before.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * One client serves every request made by these helpers.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private static String fetch(String url) {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            // Returns the raw body text, used for the web page, which is not JSON.
            return response.body().string();
        } catch (IOException e) {
            // IOException becomes an AssertionError, so callers need not declare it.
            throw new AssertionError(e);
        }
    }

    private static JsonElement get(String path, String token) {
        // The path is relative to the server's base URL; a null token sends the request without
        // authorization.
        return call(new Request.Builder().url(server.baseUrl() + path), token);
    }

    private static JsonElement post(String path, String token, String json) {
        // The body is sent as application/json, with arguments in the OkHttp 3 order of media type
        // then content.
        return call(new Request.Builder().url(server.baseUrl() + path).post(RequestBody.create(MediaType.parse("application/json"), json)), token);
    }

    private static JsonElement call(Request.Builder request, String token) {
        // The bearer header is added only when a token is given.
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (Response response = HTTP.newCall(request.build()).execute()) {
            String body = response.body().string();
            // The body is the failure message, so a refused request shows the server's reply.
            assertTrue(body, response.isSuccessful());
            // An empty body becomes an empty JsonObject so callers can still chain
            // getAsJsonObject; other bodies may parse to arrays, hence JsonElement.
            return body.isEmpty() ? new JsonObject() : new JsonParser().parse(body);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Another user bids on a size as the bid screen would: address, bid, balance payment with an SMS code. */
    private static void placeBid(String phone, int skuId, int price) throws IOException {
        String token = signIn(phone);
        // The address is created as default so the next lookup of the default address returns it;
        // the bid needs its id.
        post("api/user/address", token, "{\"name\":\"买家\",\"phone\":\"" + phone + "\",\"address\":\"北京市\",\"addressDetail\":\"一号\",\"isDefault\":true}");
        int addressId = get("api/user/address/default", token).getAsJsonObject().get("id").getAsInt();
        // Advance order type 1 matches what the bid screen receives in
        // wantToBuyBySizeOpensTheBidScreen; the returned advanceOrderId is the order paid below.
        int bid = post("api/advances", token, "{\"skuId\":" + skuId + ",\"productPrice\":" + price + ",\"addressId\":" + addressId
                + ",\"advanceOrderType\":1}").getAsJsonObject().get("advanceOrderId").getAsInt();
        get("api/verify-code?phone=" + phone, null);
        // The verify code has to be requested before payment; it is then read through
        // server.lastVerifyCode for that phone.
        post("api/payment/balance", token, "{\"orderId\":" + bid + ",\"code\":\"" + server.lastVerifyCode(phone) + "\"}");
    }
}
