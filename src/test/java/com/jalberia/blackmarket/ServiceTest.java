/*
 * Exercises both sub-tabs of the service tab end to end under Robolectric: identification and
 * cleaning bookings, payment, added photos, shipping and tracking. Screens are built with
 * Robolectric and driven by clicks. Results from pickers, coupons and addresses go back in through
 * the shadow activity's receiveResult, and network answers are pumped in with the base class's
 * waitFor and waitForAnswers. A second path talks to the server directly over OkHttp through get,
 * post and call, to seed orders, addresses and payments and to read back what the screens
 * submitted. Both @Before methods prepare photo picking, granting permissions and resetting
 * FileProvider's cached roots.
 */
package com.jalberia.blackmarket;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalberia.blackmarket.dialog.serviceprovider.ServiceProviderDialogFragment;
import com.jalberia.blackmarket.entity.AddressModel;
import com.jalberia.blackmarket.entity.CouponModel;
import com.jalberia.blackmarket.identification.home.IdentificationHomeFragment;
import com.jalberia.blackmarket.injection.adapter.OptionDialog;
import com.jalberia.blackmarket.injection.dialog.ShareDialog;
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog;
import com.jalberia.blackmarket.injection.group5.sub1.ServiceClearFragment;
import com.jalberia.blackmarket.injection.service.ShipmentDialog;
import com.jalberia.blackmarket.view.activity.IdentificationAddPic.IdentificationAddPicActivity;
import com.jalberia.blackmarket.view.activity.expressDetail.ExpressDetailActivity;
import com.jalberia.blackmarket.view.activity.home.HomeActivity;
import com.jalberia.blackmarket.view.activity.home.HomeApi;
import com.jalberia.blackmarket.view.activity.identificationDetail.IdentificationDetailActivity;
import com.jalberia.blackmarket.view.activity.identificationSearch.IdentificationSearchActivity;
import com.jalberia.blackmarket.view.activity.login.LoginActivity;
import com.jalberia.blackmarket.view.activity.myClear.MyClearActivity;
import com.jalberia.blackmarket.view.activity.myIdentification.MyIdentificationActivity;
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyActivity;
import com.jalberia.blackmarket.view.activity.selectCoupon.SelectCouponActivity;
import com.jalberia.blackmarket.view.activity.serviceClearDetail.ServiceClearDetailActivity;
import com.jalberia.blackmarket.view.activity.serviceController.ServiceControllerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service tab's identification and cleaning, from booking to the order's detail, photos, shipping and
 * tracking, against the stand-in server. Camera and album results are handed to the screens as Android would.
 */
public class ServiceTest extends ServerTest {

    /**
     * The album and camera flows below need these three permissions.
     */
    @Before
    public void grantPhotoPermissions() {
        // Granted on the shadow application, so the permission checks of every screen in the test
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * The camera's file: public folders sit in the external storage, as on a phone, and FileProvider forgets the roots it
     * keeps in a static cache from an earlier test's storage folder.
     */
    @Before
    public void cameraStorage() throws ReflectiveOperationException {
        // Points the public Pictures folder into this test's external storage, where the camera
        // branch of pick writes its file.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // sCache is a private static field, so it is reached by reflection; clearing it makes the
        // next lookup rebuild the roots from this test's folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // ------------------------------------------------------------------ identification (鉴定)

    @Test
    public void serviceTabHoldsIdentificationAndCleaningSubTabs() {
        // serviceTab builds the home screen and taps the service icon.
        HomeActivity home = serviceTab();
        CommonTabLayout tabs = home.findViewById(R.id.stl_service);
        ViewPager pager = home.findViewById(R.id.vp_pager);
        // Exactly two sub-tabs, identification first and cleaning second.
        assertEquals(2, tabs.getTabCount());
        assertEquals("鉴定", tabs.getTitleView(0).getText().toString());
        assertEquals("清洗", tabs.getTitleView(1).getText().toString());
        // The pager's adapter builds the identification page at index 0.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof IdentificationHomeFragment);

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Lets the tab click move the pager before its position is read.
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof ServiceClearFragment);
    }

    @Test
    public void identificationHomeHighlightsTheServersCounts() throws IOException {
        HomeActivity home = serviceTab();
        View page = fragmentView(home, IdentificationHomeFragment.class);
        TextView number = page.findViewById(R.id.textView105), people = page.findViewById(R.id.textView15);
        // Both counts arrive from the server, so the test waits until both views have text.
        waitFor(() -> number.getText().length() > 0 && people.getText().length() > 0);
        // The expected numbers are read from the same endpoint instead of being fixed in the test.
        JsonObject stats = get("api/identification/index", null).getAsJsonObject();
        assertEquals("平台已鉴定 " + stats.get("number").getAsInt() + " 件", number.getText().toString());
        // highlighted requires exactly one coloured span and returns its text, so only the number
        // is coloured, not the words around it.
        assertEquals(stats.get("number").getAsString(), highlighted(number));
        assertEquals(stats.get("people").getAsString() + " 位鉴定师在线", people.getText().toString());
        assertEquals(stats.get("people").getAsString(), highlighted(people));

        // Signed out, this entry leads to login; the search entry opens its screen without a user.
        page.findViewById(R.id.textView109).performClick();
        started(home, LoginActivity.class);
        page.findViewById(R.id.textView108).performClick();
        started(home, IdentificationSearchActivity.class);
    }

    @Test
    public void searchFindsTheProductToIdentifyAndOpensItsBooking() throws IOException {
        signedIn("13900000045");
        IdentificationSearchActivity search = Robolectric.buildActivity(IdentificationSearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_list);
        // The unfiltered list must end up showing every product that the empty-keyword search
        // reports in total.
        int published = get("api/products/search?keywords=&page=1&limit=20", null).getAsJsonObject().get("total").getAsInt();
        waitFor(() -> list.getAdapter().getItemCount() == published);

        ((EditText) search.findViewById(R.id.rl_search)).setText("篮球");
        // Typing alone filters the list, with no search action, down to the one basketball shoe.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("北极光 极光 篮球鞋 红", text(row(list, 0), R.id.title));
        row(list, 0).findViewById(R.id.click_container).performClick();
        Intent booking = started(search, IdentificationDetailActivity.class);
        // The booking receives the product's id and name as extras.
        assertEquals(2, booking.getIntExtra(IdentificationDetailActivity.Companion.getProductIdKey(), 0));
        assertEquals("北极光 极光 篮球鞋 红", booking.getStringExtra(IdentificationDetailActivity.Companion.getProductNameKey()));

        search.findViewById(R.id.tv_cancle).performClick();   // back to every product, each once
        waitFor(() -> list.getAdapter().getItemCount() == published);
        // After waitForAnswers the count is checked again, so a late second answer appending rows
        // would show as a higher count.
        waitForAnswers();
        assertEquals(published, list.getAdapter().getItemCount());
    }

    @Test
    public void bookingIdentificationUploadsThePhotosThenSubmitsTheOrderForPayment() throws IOException {
        String token = signedIn("13900000046");
        IdentificationDetailActivity booking = identificationBooking();
        // The booking opens with a coupon worth 10 already applied, which is why
        // identificationBooking waits for ￥9.0.
        assertEquals("-￥10", text(booking, R.id.tv_coupon));
        CouponModel coupon = booking.getCoupon();
        chooseCoupon(booking, coupon);                                                      // the chosen one again: none
        // Trace: with the coupon deselected the price is the full 19.0 and the coupon line shows
        // ￥0.
        waitFor(() -> "￥19.0".equals(text(booking, R.id.tv_pay)) && "￥0".equals(text(booking, R.id.tv_coupon)));
        chooseCoupon(booking, coupon);
        // Trace: choosing the coupon again gives 19.0 - 10 = 9.0.
        waitFor(() -> "￥9.0".equals(text(booking, R.id.tv_pay)));
        RecyclerView required = booking.findViewById(R.id.rv_mast);
        // Fills the three required slots, the middle one through the camera branch.
        pick(booking, row(required, 0).findViewById(R.id.iv_add_image), false);
        pick(booking, row(required, 1).findViewById(R.id.iv_add_image), true);
        pick(booking, row(required, 2).findViewById(R.id.iv_add_image), false);

        booking.findViewById(R.id.tv_post).performClick();
        // Submitting asks for confirmation in an alert dialog, and the payment dialog follows.
        confirm();
        waitShown(booking, PaymentDialog.class);
        // Service type 1 is the identification list that chooseCoupon also passes.
        JsonObject order = lastOrder(token, 1);
        // The amount is kept in fen: ￥9.0 is 900.
        assertEquals(900, order.get("payAmount").getAsInt());
        assertEquals(booking.getProductId(), order.get("productId").getAsInt());
        // All three photos went through the upload to app-bucket and can be read back.
        assertStoredPhotos(order, "app-bucket", 3);
    }

    @Test
    public void failedUploadSubmitsNothingAndARetryUploadsEveryPhotoOnce() throws IOException, InterruptedException {
        String token = signedIn("13900000047");
        IdentificationDetailActivity booking = identificationBooking();
        RecyclerView required = booking.findViewById(R.id.rv_mast);
        for (int i = 0; i < 3; i++) pick(booking, row(required, i).findViewById(R.id.iv_add_image), false);

        // Kept so the finally block can restore it.
        String endpoint = System.getProperty("blackmarket.ossEndpoint");
        // Starting and stopping a server leaves a port that nothing answers on, so every upload
        // fails.
        StandInServer closed = StandInServer.start(0);
        closed.stop();
        System.setProperty("blackmarket.ossEndpoint", closed.baseUrl().substring(0, closed.baseUrl().length() - 1));
        // The time of the first tap, used below to wait out the button's 2 s guard; if 300 ms have
        // passed, the sleep is 1800 ms.
        long first = System.currentTimeMillis();
        try {
            booking.findViewById(R.id.tv_post).performClick();
            confirm();
            // The presenter clears its uploading flag when the attempt ends, failure included.
            waitFor(() -> !booking.getPresenter().getUploading());
        } finally {
            // Restored even if the wait times out, so later tests upload normally.
            System.setProperty("blackmarket.ossEndpoint", endpoint);
        }
        // The failed upload created no order at all.
        assertEquals(0, get("api/service?serviceType=1&page=1&limit=20", token).getAsJsonObject().getAsJsonArray("list").size());
        Thread.sleep(Math.max(0, 2100 - (System.currentTimeMillis() - first)));   // the button drops taps within 2 s
        booking.findViewById(R.id.tv_post).performClick();
        confirm();
        waitShown(booking, PaymentDialog.class);
        // Exactly three photos on the retried order: none is lost and none is uploaded twice.
        assertStoredPhotos(lastOrder(token, 1), "app-bucket", 3);
    }

    @Test
    public void photoSlotsEnableSubmitAndKeepOneOpenSlotLast() throws IOException {
        signedIn("13900000147");
        IdentificationDetailActivity booking = identificationBooking();
        View submit = booking.findViewById(R.id.tv_post);
        RecyclerView required = booking.findViewById(R.id.rv_mast), extra = booking.findViewById(R.id.rv_list);
        // looks compares drawables by constant state, so a grey button means submit is not yet
        // enabled.
        assertTrue(looks(submit, R.drawable.bg_post_gray));
        for (int i = 0; i < 3; i++) pick(booking, row(required, i).findViewById(R.id.iv_add_image), false);
        assertTrue(looks(submit, R.drawable.bg_yellow));
        option(booking, row(required, 1).findViewById(R.id.iv_add_image), R.id.textView134);   // delete a required photo
        assertTrue(looks(submit, R.drawable.bg_post_gray));

        // The extra-photo list starts with one open slot.
        assertEquals(1, extra.getAdapter().getItemCount());
        pick(booking, row(extra, 0).findViewById(R.id.iv_add_image), false);
        assertEquals(2, extra.getAdapter().getItemCount());                                   // a new open slot follows
        pick(booking, row(extra, 0).findViewById(R.id.iv_add_image), false);                  // replacing adds none
        assertEquals(2, extra.getAdapter().getItemCount());
        option(booking, row(extra, 0).findViewById(R.id.iv_add_image), R.id.textView134);
        assertEquals(1, extra.getAdapter().getItemCount());

        // The add-photo screen is built directly, with product 1 and a request text as extras.
        Intent addIntent = new Intent(booking, IdentificationAddPicActivity.class)
                .putExtra(IdentificationAddPicActivity.Companion.getProductIdKey(), 1)
                .putExtra(IdentificationAddPicActivity.Companion.getContextKey(), "请补充：其他细节");
        IdentificationAddPicActivity add = Robolectric.buildActivity(IdentificationAddPicActivity.class, addIntent).setup().get();
        RecyclerView photos = add.findViewById(R.id.rv_image);
        pick(add, row(photos, 0).findViewById(R.id.iv_image), false);
        pick(add, row(photos, 1).findViewById(R.id.iv_image), false);
        pick(add, row(photos, 0).findViewById(R.id.iv_image), true);                          // replace the first
        // Trace: two photos plus the add slot make 3, since replacing the first added nothing.
        assertEquals(3, photos.getAdapter().getItemCount());
        assertEquals(View.GONE, row(photos, 0).findViewById(R.id.tv_view).getVisibility());
        assertEquals(View.VISIBLE, row(photos, 2).findViewById(R.id.tv_view).getVisibility());   // the add slot stays last
    }

    @Test
    public void myIdentificationOrdersPageOnWithoutRepeatedRows() throws IOException {
        String token = signedIn("13900000048");
        // Twenty-one orders is one more than a page of 20, so a second page has to load.
        for (int i = 0; i < 21; i++) identificationOrder(token);
        HomeActivity home = serviceTab();
        fragmentView(home, IdentificationHomeFragment.class).findViewById(R.id.textView109).performClick();
        // Builds the activity from the intent that the tap started.
        MyIdentificationActivity mine = Robolectric.buildActivity(MyIdentificationActivity.class, started(home, MyIdentificationActivity.class)).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        assertPagesWithoutRepeats(list, 21);
        row(list, 0).findViewById(R.id.cv_root).performClick();
        Intent order = started(mine, ServiceControllerActivity.class);
        // Row 0 is the newest order, the same one lastOrder reads from the server.
        assertEquals(lastOrder(token, 1).get("id").getAsInt(), order.getIntExtra(ServiceControllerActivity.Companion.getProductId(), 0));
    }

    @Test
    public void identificationOrderShowsItsDetailPaysAndKeepsItsPhotosOnResume() throws IOException {
        String token = signedIn("13900000050");
        int id = identificationOrder(token);
        // The controller is kept so that the screen can be paused and resumed below.
        ActivityController<ServiceControllerActivity> controller = Robolectric.buildActivity(ServiceControllerActivity.class, order(id)).setup();
        ServiceControllerActivity screen = controller.get();
        View detail = waitShown(screen, com.jalberia.blackmarket.identification.order.IdentificationOrderFragment.class).getView();
        waitFor(() -> text(detail, R.id.textView118).length() > 0);
        assertEquals("待支付", text(detail, R.id.textView118));
        // ￥19.0: an order created through the API carries no coupon.
        assertEquals("￥19.0", text(detail, R.id.tv_money));
        assertEquals("北极光 极光 篮球鞋 红", text(detail, R.id.tv_title));
        RecyclerView photos = detail.findViewById(R.id.rv_image);
        // identificationOrder sends image types 1 to 4 by default, so there are four photos.
        assertEquals(4, photos.getAdapter().getItemCount());

        // Resuming reloads the detail with a new adapter; once it replaces the old one, the count
        // is still 4 and not doubled.
        controller.pause().resume();
        RecyclerView.Adapter<?> before = photos.getAdapter();
        waitFor(() -> photos.getAdapter() != before);
        assertEquals(4, photos.getAdapter().getItemCount());

        detail.findViewById(R.id.cl_buttom).performClick();
        waitShown(screen, PaymentDialog.class);
    }

    @Test
    public void supplementRequestAddsPhotosToTheIdentificationOrder() throws IOException {
        String token = signedIn("13900000054");
        // Only image types 1 to 3 are sent; after payment this order shows the supplement request.
        int id = identificationOrder(token, 1, 2, 3);
        payByBalance("13900000054", token, id);
        ServiceControllerActivity screen = Robolectric.buildActivity(ServiceControllerActivity.class, order(id)).setup().get();
        View detail = waitShown(screen, com.jalberia.blackmarket.identification.order.IdentificationOrderFragment.class).getView();
        waitFor(() -> "补图".equals(text(detail, R.id.tv_ok)));
        assertEquals("需补图", text(detail, R.id.textView118));

        detail.findViewById(R.id.tv_ok).performClick();
        IdentificationAddPicActivity add = Robolectric.buildActivity(IdentificationAddPicActivity.class, started(screen, IdentificationAddPicActivity.class)).setup().get();
        assertEquals("请补充：其他细节", text(add, R.id.textView129));
        pick(add, row(add.findViewById(R.id.rv_image), 0).findViewById(R.id.iv_image), false);
        waitForAnswers();                                        // the upload credentials, as a user's picking gives them time to come
        add.findViewById(R.id.tv_post).performClick();
        confirm();
        // The add-photo screen finishes once the supplement is submitted.
        waitFor(add::isFinishing);
        JsonObject order = get("api/service/" + id + "/serviceOrderDetail", token).getAsJsonObject();
        assertEquals("鉴定中", order.get("statusLabel").getAsString());
        // The three sent photos plus the one added make 4; assertStoredPhotos checks only the
        // added one against image-bucket.
        assertStoredPhotos(order, "image-bucket", 4);
    }

    @Test
    public void finishedIdentificationShowsTheVerdictAndSharesIt() throws IOException {
        String token = signedIn("13900000051");
        int id = identificationOrder(token);
        payByBalance("13900000051", token, id);
        // The server records the verdict by the appraiser whose name the screen shows.
        server.platformAppraises(id, 3, "王师傅");
        ServiceControllerActivity screen = Robolectric.buildActivity(ServiceControllerActivity.class, order(id)).setup().get();
        View detail = waitShown(screen, com.jalberia.blackmarket.identification.order.IdentificationOrderFragment.class).getView();
        waitFor(() -> detail.findViewById(R.id.imageView68).getVisibility() == View.VISIBLE);
        assertEquals("已完成", text(detail, R.id.textView118));
        assertEquals("鉴定师：王师傅", text(detail, R.id.textView114));
        // The order number comes from the server, so the check does not depend on its format.
        String number = lastOrder(token, 1).get("orderNum").getAsString();
        assertEquals("鉴别ID: " + number, text(detail, R.id.textView123));

        detail.findViewById(R.id.imageView68).performClick();
        ShareDialog share = waitShown(screen, ShareDialog.class);
        // The shared link ends with the order number under /identification/.
        assertTrue(share.getArguments().getString(ShareDialog.Factory.getUrlKey()).endsWith("/identification/" + number));
    }

    // ------------------------------------------------------------------ cleaning (清洗)

    @Test
    public void cleaningHomeListsTheServicesAndOpensABooking() throws IOException {
        HomeActivity home = serviceTab();
        RecyclerView list = fragmentView(home, ServiceClearFragment.class).findViewById(R.id.rv_list);
        // The cleaning page lists two services.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("球鞋精洗", text(row(list, 0), R.id.tv_n));
        assertEquals("￥49", text(row(list, 0), R.id.tv_p));
        row(list, 1).findViewById(R.id.rl).performClick();
        // Signed out, tapping a service leads to login.
        started(home, LoginActivity.class);

        // Once signed in, the same row opens the booking for service 3 with its title.
        signedIn("13900000055");
        row(list, 1).findViewById(R.id.rl).performClick();
        Intent booking = started(home, ServiceClearDetailActivity.class);
        assertEquals(3, booking.getIntExtra(ServiceClearDetailActivity.Constants.getProductIdKey(), 0));
        assertEquals("服饰护理", booking.getStringExtra(ServiceClearDetailActivity.Constants.getProductTitleKey()));
    }

    @Test
    public void bookingCleaningWithProviderExtrasAndPhotosKeepsTheFen() throws IOException {
        String token = signedIn("13900000056");
        JsonObject address = address(token);
        HomeActivity home = serviceTab();
        RecyclerView services = fragmentView(home, ServiceClearFragment.class).findViewById(R.id.rv_list);
        waitFor(() -> services.getAdapter().getItemCount() == 2);
        row(services, 0).findViewById(R.id.rl).performClick();
        ServiceClearDetailActivity booking = Robolectric.buildActivity(ServiceClearDetailActivity.class, started(home, ServiceClearDetailActivity.class)).setup().get();
        // The price loads before the photo slots, so each is waited for separately.
        waitFor(() -> "49.0".equals(text(booking, R.id.tv_money)));
        RecyclerView photos = booking.findViewById(R.id.rv_photo);
        waitFor(() -> photos.getAdapter().getItemCount() > 1);      // the photo slots come with the detail, the price apart
        pick(booking, row(photos, 0).findViewById(R.id.img_check_box), false);
        pick(booking, row(photos, 1).findViewById(R.id.img_check_box), true);

        booking.findViewById(R.id.cl_shop).performClick();
        // The provider sheet is a dialog fragment whose list lives in its dialog.
        RecyclerView providers = waitShown(booking, ServiceProviderDialogFragment.class).getDialog().findViewById(R.id.rv_list);
        row(providers, 0).findViewById(R.id.cl_item).performClick();
        assertEquals("洁净工坊", text(booking, R.id.textView148));
        RecyclerView extras = booking.findViewById(R.id.rv_service);
        // Extras show only after a provider is chosen, here two of them.
        waitFor(() -> extras.getVisibility() == View.VISIBLE && extras.getAdapter().getItemCount() == 2);
        assertEquals("￥10.5", text(row(extras, 0), R.id.txt_price));
        row(extras, 0).findViewById(R.id.constraint).performClick();
        waitFor(() -> "44.5".equals(text(booking, R.id.tv_money)));                 // 49 + 10.50 - 15 coupon

        booking.findViewById(R.id.cl_address).performClick();
        // The address picker is answered with the address saved on the server, converted to an
        // AddressModel.
        ShadowActivity.IntentForResult asked = shadowOf(booking).getNextStartedActivityForResult();
        shadowOf(booking).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(ProductBuyActivity.ProductBuyCompanion.getExtraMyAddress(), new Gson().fromJson(address, AddressModel.class)));
        booking.findViewById(R.id.tv_submit).performClick();
        confirm();
        waitShown(booking, PaymentDialog.class);
        // Service type 2 is the cleaning list.
        JsonObject order = lastOrder(token, 2);
        // ￥44.5 reaches the server as 4450 fen, with nothing lost to rounding.
        assertEquals(4450, order.get("payAmount").getAsInt());
        assertEquals("洁净工坊", order.get("serviceProviderName").getAsString());
        assertEquals("去氧化", order.getAsJsonArray("extraServiceList").get(0).getAsJsonObject().get("serviceName").getAsString());
        assertEquals(address.get("name").getAsString(), order.get("userReceiver").getAsString());
        // Both photos were uploaded to media-bucket.
        assertStoredPhotos(order, "media-bucket", 2);
    }

    @Test
    public void myCleaningOrdersPageOnWithoutRepeatedRows() throws IOException {
        String token = signedIn("13900000058");
        int addressId = address(token).get("id").getAsInt();
        // Twenty-one cleaning orders, again one past the first page.
        for (int i = 0; i < 21; i++) cleaningOrder(token, addressId);
        HomeActivity home = serviceTab();
        fragmentView(home, ServiceClearFragment.class).findViewById(R.id.textView109).performClick();
        MyClearActivity mine = Robolectric.buildActivity(MyClearActivity.class, started(home, MyClearActivity.class)).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        assertPagesWithoutRepeats(list, 21);
        row(list, 0).findViewById(R.id.cl_wrapper).performClick();
        assertEquals(lastOrder(token, 2).get("id").getAsInt(), started(mine, ServiceControllerActivity.class)
                .getIntExtra(ServiceControllerActivity.Companion.getProductId(), 0));
    }

    @Test
    public void cleaningOrderShowsExtrasProviderAndAddress() throws IOException {
        String token = signedIn("13900000051");
        // A cleaning order created with extra 21 and paid from the balance.
        int id = paidCleaningOrder("13900000051", token);
        View detail = detail(clearOrder(id));
        assertEquals("服务中", text(detail, R.id.tv_statu));
        // ￥59.5 is the 49 service plus the 10.5 extra, with no coupon.
        assertEquals("￥59.5", text(detail, R.id.tv_money));
        // The extra names are joined with a trailing comma.
        assertEquals("去氧化,", text(detail, R.id.tv_my_extra));
        assertEquals("洁净工坊", text(detail, R.id.textView121));
        assertTrue(text(detail, R.id.tv_my_address).contains("收货人： 张三"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cl_buttom).getVisibility());
    }

    @Test
    public void expressNumberShipsTheCleaningOrder() throws IOException {
        String token = signedIn("13900000052");
        int id = paidCleaningOrder("13900000052", token);
        ServiceControllerActivity screen = clearOrder(id);
        View detail = detail(screen);
        detail.findViewById(R.id.tv_post).performClick();
        ShipmentDialog ship = waitShown(screen, ShipmentDialog.class);
        ((EditText) ship.getDialog().findViewById(R.id.text_shipment_id)).setText(" SF1234567890 ");
        // The spaces around the typed number are trimmed before it is sent and shown.
        ship.getDialog().findViewById(R.id.textView89).performClick();
        waitFor(() -> detail.findViewById(R.id.cl_express).getVisibility() == View.VISIBLE);
        assertEquals("物流单号：SF1234567890", text(detail, R.id.textView76));
        // Shipping moves the order to its final status on the server.
        assertEquals("已完成", get("api/service/" + id + "/serviceOrderDetail", token).getAsJsonObject().get("statusLabel").getAsString());
    }

    @Test
    public void trackingListsTheShipmentsRoutes() throws IOException {
        String token = signedIn("13900000053");
        int id = paidCleaningOrder("13900000053", token);
        // Ships through the API with type 3, the same type the tracking screen receives.
        post("api/ship/shipment", token, "{\"orderId\":" + id + ",\"expressNumber\":\"SF5300000001\",\"type\":3}");
        ServiceControllerActivity screen = clearOrder(id);
        detail(screen).findViewById(R.id.cl_express).performClick();
        Intent intent = started(screen, ExpressDetailActivity.class);
        // The tracking screen gets the shipment type as an extra.
        assertEquals(3, intent.getIntExtra(ExpressDetailActivity.Companion.getTypeKey(), 0));
        ExpressDetailActivity tracking = Robolectric.buildActivity(ExpressDetailActivity.class, intent).setup().get();
        RecyclerView routes = tracking.findViewById(R.id.rv_list);
        waitFor(() -> routes.getAdapter().getItemCount() == 1);
        assertEquals("物流单号：SF5300000001", text(tracking, R.id.textView78));
        assertEquals("已寄出，发往洁净工坊", text(row(routes, 0), R.id.tv_remark));
    }

    @Test
    public void trackingBeforeShipmentShowsNoRecords() throws IOException {
        String token = signedIn("13900000153");
        int id = paidCleaningOrder("13900000153", token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpressDetailActivity.class)
                .putExtra(ExpressDetailActivity.Companion.getOrderIdKey(), id).putExtra(ExpressDetailActivity.Companion.getTypeKey(), 3);
        ExpressDetailActivity tracking = Robolectric.buildActivity(ExpressDetailActivity.class, intent).setup().get();
        // The empty-state view appears only after the answer, so the wait checks it for null
        // first.
        waitFor(() -> tracking.findViewById(R.id.textView139) != null && "暂无记录".equals(text(tracking, R.id.textView139)));
        assertEquals(0, ((RecyclerView) tracking.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    @Config(shadows = NullTextToast.class)
    public void trackingWithoutNetworkSaysSoAndCloses() throws IOException {
        // Every call from the tracking screen now fails; NullTextToast lets the app's toast helper
        // run under Robolectric.
        goOffline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpressDetailActivity.class)
                .putExtra(ExpressDetailActivity.Companion.getOrderIdKey(), 1).putExtra(ExpressDetailActivity.Companion.getTypeKey(), 3);
        ExpressDetailActivity tracking = Robolectric.buildActivity(ExpressDetailActivity.class, intent).setup().get();
        // On a failed call the screen shows the network toast and closes itself.
        waitFor(tracking::isFinishing);
        assertEquals("网络中断，请检查您的网络状态", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers: screens

    /** Signed in as the login screen leaves the app: the token, and the account the screens read. */
    private static String signedIn(String phone) throws IOException {
        // Signs in, then fetches the account synchronously through the app's own Retrofit,
        // blocking on the single answer.
        String token = signInApp(phone);
        BlackMarketApplication app = BlackMarketApplication.requireInstance();
        app.user = app.getAppComponent().getRetrofit().create(HomeApi.class).getUser().toBlocking().single().body();
        return token;
    }

    private static HomeActivity serviceTab() {
        // Builds a fresh home screen and switches to the service tab; idle lets the switch happen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_service).performClick();
        idle();
        return home;
    }

    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        // Waits until the fragment is attached and has created its view; find is run again each
        // time because fragments can be replaced.
        waitFor(() -> find(activity, type) != null && find(activity, type).getView() != null);
        return find(activity, type).getView();
    }

    /**
     * Opens the booking for the first product in the identification search list.
     */
    private static IdentificationDetailActivity identificationBooking() {
        IdentificationSearchActivity search = Robolectric.buildActivity(IdentificationSearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).findViewById(R.id.click_container).performClick();
        IdentificationDetailActivity booking = Robolectric.buildActivity(IdentificationDetailActivity.class,
                started(search, IdentificationDetailActivity.class)).setup().get();
        RecyclerView required = booking.findViewById(R.id.rv_mast);
        // Ready once the three required slots exist and the coupon-reduced price of ￥9.0 shows.
        waitFor(() -> required.getAdapter().getItemCount() == 3 && "￥9.0".equals(text(booking, R.id.tv_pay)));
        return booking;
    }

    private static void chooseCoupon(IdentificationDetailActivity booking, CouponModel coupon) {
        booking.findViewById(R.id.cl_coupon).performClick();
        // The coupon screen is started for a result, and the request must name service type 1.
        ShadowActivity.IntentForResult asked = shadowOf(booking).getNextStartedActivityForResult();
        assertEquals(SelectCouponActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1, asked.intent.getIntExtra(SelectCouponActivity.Companion.getServiceTypeKey(), 0));
        // The coupon is returned as a result extra, just as the coupon screen would return it.
        shadowOf(booking).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra(SelectCouponActivity.Companion.getCouponKey(), coupon));
    }

    /**
     * The order screen takes the order id under its product-id key.
     */
    private static Intent order(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), ServiceControllerActivity.class)
                .putExtra(ServiceControllerActivity.Companion.getProductId(), id);
    }

    private static ServiceControllerActivity clearOrder(int id) {
        ServiceControllerActivity screen = Robolectric.buildActivity(ServiceControllerActivity.class, order(id)).setup().get();
        // The cleaning order waits for the detail fragment; the identification tests use the
        // fragment from the order package instead.
        waitShown(screen, com.jalberia.blackmarket.identification.detail.IdentificationOrderFragment.class);
        idle();
        return screen;
    }

    private static View detail(ServiceControllerActivity screen) {
        return find(screen, com.jalberia.blackmarket.identification.detail.IdentificationOrderFragment.class).getView();
    }

    /** Taps a photo slot, picks album or camera in the option sheet, and hands the screen the picker's result. */
    private static void pick(FragmentActivity screen, View slot, boolean camera) throws IOException {
        // goods_set takes the camera branch and goods_single the album branch of the option sheet.
        option(screen, slot, camera ? R.id.goods_set : R.id.goods_single);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        Intent result = new Intent();
        // For the camera the result carries no data; the photo is written as black.jpg in the
        // public Pictures folder. An album pick returns the file's URI instead.
        if (camera) jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "black.jpg"));
        else result.setData(Uri.fromFile(jpeg(new File(screen.getCacheDir(), "album" + (++photos) + ".jpg"))));
        // receiveResult delivers the result to the request the screen just started.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, result);
        idle();
    }

    private static void option(FragmentActivity screen, View slot, int choice) {
        slot.performClick();
        waitShown(screen, OptionDialog.class).getDialog().findViewById(choice).performClick();
        idle();
    }

    /**
     * Numbers the album files album1.jpg, album2.jpg and so on; it is static, so it keeps counting
     * across tests and names never repeat.
     */
    private static int photos;

    private static File jpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        // An 8 by 8 all-black JPEG is enough for the upload to have bytes to send.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static void confirm() {
        idle();
        // Confirms the most recent alert dialog by its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The list shows the first page, scrolling to its end adds the rest once. */
    private static void assertPagesWithoutRepeats(RecyclerView list, int all) {
        // Twenty rows is one full first page.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to the last row asks for the next page; idleFor runs two seconds of the scroll
        // animation.
        list.smoothScrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getItemCount() == all);
        // Scrolling to the end again must not load anything more, so the count stays at all.
        list.smoothScrollToPosition(all - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(all, list.getAdapter().getItemCount());
    }

    private static String highlighted(TextView view) {
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one coloured span.
        assertEquals(1, spans.length);
        return text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
    }

    private static boolean looks(View view, int drawable) {
        // Drawables from the same resource share a constant state, so this tells which background
        // is set.
        return view.getBackground().getConstantState() == ContextCompat.getDrawable(view.getContext(), drawable).getConstantState();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // Searches from the newest fragment back, skipping any being removed, so a re-added
        // fragment is found instead of the one leaving.
        for (int i = all.size() - 1; i >= 0; i--) if (type.isInstance(all.get(i)) && !all.get(i).isRemoving()) return type.cast(all.get(i));
        return null;
    }

    private static <T extends Fragment> T waitShown(FragmentActivity activity, Class<T> type) {
        waitFor(() -> find(activity, type) != null);
        return find(activity, type);
    }

    private static View row(RecyclerView list, int position) {
        idle();
        // A row that is not laid out has no view holder; the list is scrolled and forced through
        // measure and layout at 1080 wide, up to 20000 tall.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        // Throws if the position still has no holder, for example beyond the adapter's count.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Idle first, so a start that was posted to the looper is recorded.
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Each recorded start can be taken only once, so two checks need two starts.
        assertTrue("nothing started", next != null);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    // ------------------------------------------------------------------ helpers: the server

    private static int identificationOrder(String token, int... types) throws IOException {
        // Builds the image list by hand; with types {1, 2} it gives
        // {"imageTypeId":1,"imageUrl":"<base>files/1"},{"imageTypeId":2,...}.
        StringBuilder images = new StringBuilder();
        for (int t : types.length == 0 ? new int[]{1, 2, 3, 4} : types)
            images.append(images.length() == 0 ? "" : ",").append("{\"imageTypeId\":").append(t).append(",\"imageUrl\":\"").append(server.baseUrl()).append("files/").append(t).append("\"}");
        // An identification order for product 2 with service product 1; the new id comes back as
        // orderId.
        return post("api/service", token, "{\"productId\":2,\"serviceProductId\":1,\"imageList\":[" + images + "]}").getAsJsonObject().get("orderId").getAsInt();
    }

    private static int cleaningOrder(String token, int addressId) throws IOException {
        // A cleaning order: service product 2, provider 1, extra 21 and photo types 11 and 12,
        // each pointing at the server's files path.
        return post("api/service", token, "{\"serviceProductId\":2,\"serviceProviderId\":1,\"addressId\":" + addressId + ",\"extraServiceIds\":[21],"
                + "\"imageList\":[{\"imageTypeId\":11,\"imageUrl\":\"" + server.baseUrl() + "files/11\"},{\"imageTypeId\":12,\"imageUrl\":\"" + server.baseUrl() + "files/12\"}]}").getAsJsonObject().get("orderId").getAsInt();
    }

    private static int paidCleaningOrder(String phone, String token) throws IOException {
        // Adds an address for the order, then pays for it.
        int id = cleaningOrder(token, address(token).get("id").getAsInt());
        payByBalance(phone, token, id);
        return id;
    }

    private static JsonObject address(String token) throws IOException {
        // Saves the address, then reads the default address back to return its server form with
        // its id.
        post("api/user/address", token, "{\"name\":\"张三\",\"phone\":\"13800001111\",\"areaCode\":\"310104\",\"address\":\"上海市上海市徐汇区\",\"addressDetail\":\"示例路9号\"}");
        return get("api/user/address/default", token).getAsJsonObject();
    }

    private static void payByBalance(String phone, String token, int orderId) throws IOException {
        get("api/verify-code?phone=" + phone, null);
        post("api/payment/balance", token, "{\"orderId\":" + orderId + ",\"code\":\"" + server.lastVerifyCode(phone) + "\"}");
    }

    private static JsonObject lastOrder(String token, int serviceType) throws IOException {
        // The first row of page one is taken as the newest order of that type, then its full
        // detail is fetched.
        JsonArray list = get("api/service?serviceType=" + serviceType + "&page=1&limit=20", token).getAsJsonObject().getAsJsonArray("list");
        int id = list.get(0).getAsJsonObject().get("id").getAsInt();
        return get("api/service/" + id + "/serviceOrderDetail", token).getAsJsonObject();
    }

    /** The order's photos were uploaded to the OSS endpoint's bucket and can be read back there. */
    private static void assertStoredPhotos(JsonObject order, String bucket, int count) throws IOException {
        JsonArray images = order.getAsJsonArray("imageList");
        // The order has exactly this many photos.
        assertEquals(count, images.size());
        for (JsonElement image : images) {
            String url = image.getAsJsonObject().get("imageUrl").getAsString();
            // URLs that the test itself sent through the API were never uploaded and are skipped.
            if (url.startsWith(server.baseUrl() + "files/")) continue;                       // sent by the test itself
            // Uploaded photos sit under the endpoint, then the bucket, then /image/.
            assertTrue(url, url.startsWith(System.getProperty("blackmarket.ossEndpoint") + "/" + bucket + "/image/"));
            // Each uploaded photo can be read back with a 200 and a non-empty body.
            try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, response.code());
                assertTrue(response.body().bytes().length > 0);
            }
        }
    }

    /**
     * One client shared by all direct server calls in this class.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private static JsonElement get(String path, String token) throws IOException {
        return call(new Request.Builder().url(server.baseUrl() + path), token);
    }

    private static JsonElement post(String path, String token, String json) throws IOException {
        return call(new Request.Builder().url(server.baseUrl() + path).post(RequestBody.create(MediaType.parse("application/json"), json)), token);
    }

    private static JsonElement call(Request.Builder request, String token) throws IOException {
        // Adds a bearer header only when a token is given, so null stands for a call without a
        // user.
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (Response response = HTTP.newCall(request.build()).execute()) {
            String body = response.body().string();
            // A failed call fails the test and shows the response body as the message.
            assertTrue(body, response.isSuccessful());
            return new JsonParser().parse(body);
        }
    }
}
