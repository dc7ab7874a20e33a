/*
 * Exercises the browsing screens reached from home under Robolectric, using the catalogue the test
 * server returns. Most tests start at home(), which waits for the feed, and then follow clicks.
 * click() waits for the started intent, and start() turns it into the next activity, so the extras
 * it carries are checked from end to end. List contents are read through row(), which binds a
 * fresh holder from the adapter at a position. Background loads are awaited by polling with
 * waitFor or by idling the main looper.
 */
package com.jalberia.blackmarket;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalberia.blackmarket.view.activity.anaysis.AnaysisActivity;
import com.jalberia.blackmarket.view.activity.brandList.BrandListActivity;
import com.jalberia.blackmarket.view.activity.classificationSearchActivity.ClassificationSearchActivity;
import com.jalberia.blackmarket.view.activity.coming.ComingActivity;
import com.jalberia.blackmarket.view.activity.home.HomeActivity;
import com.jalberia.blackmarket.view.activity.invite.InviteActivity;
import com.jalberia.blackmarket.view.activity.login.LoginActivity;
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity;
import com.jalberia.blackmarket.view.activity.router.RouterActivity;
import com.jalberia.blackmarket.view.activity.specialTopic.SpecialTopicActivity;
import com.jalberia.blackmarket.view.activity.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Calendar;

import cn.bingoogolapple.bgabanner.BGABanner;
import wendu.dsbridge.DWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing from the home tab: the feed, categories, brand lists, the release calendar, topics, market analysis,
 * invites, web pages and deep links, on the stand-in server's catalogue.
 */
public class BrowseTest extends ServerTest {

    @Test
    public void homeFeedListsASectionSortsByNewestAndRefreshesInThatOrder() {
        HomeActivity home = home();
        RecyclerView products = home.findViewById(R.id.rv_section_list);
        assertEquals(5, products.getAdapter().getItemCount());   // section 热门: products 1, 2, 4, 7, 8, best sellers first
        assertEquals("云野 云行者 跑步鞋 黑白", text(row(products, 0), R.id.tvDescription));
        assertEquals("1399", text(row(products, 0), R.id.tvPrice));

        clickTab(home.findViewById(R.id.stl_tab), 1);            // 球鞋: products 1, 2, 3
        // The tab reloads the list in the background, so the test waits for the first row to
        // change before checking the count.
        waitFor(() -> "街角 经典 板鞋 白".equals(text(row(products, 0), R.id.tvDescription)));
        assertEquals(3, products.getAdapter().getItemCount());

        // cl_new sorts newest first, which puts 云野 云行者 back at the top of the 球鞋 tab.
        home.findViewById(R.id.cl_new).performClick();
        waitFor(() -> "云野 云行者 跑步鞋 黑白".equals(text(row(products, 0), R.id.tvDescription)));
        TextView newest = home.findViewById(R.id.tv_new);
        // The active sort label is drawn in ffd437 and the volume label goes back to black.
        assertEquals(home.getResources().getColor(R.color.ffd437), newest.getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.color_black), ((TextView) home.findViewById(R.id.tv_volume)).getCurrentTextColor());

        // The request count is taken before the refresh so the wait can tell that a new product
        // request went out.
        int asked = server.hits("POST /api/products");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> server.hits("POST /api/products") > asked);
        // Idling lets the refreshed response bind. The three rows and the second-row product show
        // the refresh kept both the tab and the newest order.
        idle();
        assertEquals(3, products.getAdapter().getItemCount());
        assertEquals("北极光 极光 篮球鞋 红", text(row(products, 1), R.id.tvDescription));
    }

    @Test
    public void homeBannerOpensProductTopicOrWebPageByItsTypeAndABrandOpensItsList() {
        HomeActivity home = home();
        BGABanner banner = home.findViewById(R.id.bga_banner);
        // The banner fills from the server with three items.
        waitFor(() -> banner.getItemCount() == 3);
        // Item 0 opens product 1 by an int extra, item 1 opens topic 1 by a string extra, and item
        // 2 opens a web page whose URL is built on the server's base URL.
        Intent product = clickBanner(home, banner, 0);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1, product.getIntExtra(ProductDetailActivity.Companion.getIdKey(), 0));
        Intent topic = clickBanner(home, banner, 1);
        assertEquals(SpecialTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra(SpecialTopicActivity.Companion.getTopicIdKey()));
        Intent web = clickBanner(home, banner, 2);
        assertEquals(server.baseUrl() + "web/identification-guide", web.getStringExtra(WebActivity.Companion.getUrlKey()));

        RecyclerView brands = home.findViewById(R.id.rv_brand);
        waitFor(() -> brands.getAdapter().getItemCount() == 3);  // the brands shown on the home page
        // The second brand tile opens that brand's list with brand id 2 as an int extra.
        Intent list = click(home, row(brands, 1).findViewById(R.id.ivProduct));
        assertEquals(BrandListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra(BrandListActivity.Companion.getBrandIdKey(), 0));
    }

    @Test
    public void categoriesShowBrandsUnderTheirTitleAndAGroupsChildrenOpenTheirList() {
        HomeActivity home = home();
        ClassificationSearchActivity page = start(click(home, home.findViewById(R.id.iv_classification)));
        RecyclerView list = page.findViewById(R.id.rv_list);
        // The adapter may not be set until data arrives, so the wait checks it for null before
        // counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);   // the title row and 4 brands
        assertEquals("品牌", text(row(list, 0), R.id.tv_group_title));
        // The title row hides the item layout; the brand rows below it carry the click target.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_item).getVisibility());
        Intent brand = click(page, row(list, 2).findViewById(R.id.ll_item));
        assertEquals(2, brand.getIntExtra(BrandListActivity.Companion.getBrandIdKey(), 0));

        // The current adapter is kept so the wait can tell that a new one replaced it, since the
        // old one also holds five rows.
        RecyclerView.Adapter<?> brands = list.getAdapter();
        clickTab(page.findViewById(R.id.stl_tab), 1);            // 球鞋: 运动鞋 (篮球鞋, 跑步鞋), 休闲鞋 (板鞋)
        waitFor(() -> list.getAdapter() != brands && list.getAdapter().getItemCount() == 5);
        View group = row(list, 3);
        assertEquals("休闲鞋", text(group, R.id.tv_group_title));
        assertEquals(View.VISIBLE, group.findViewById(R.id.tv_item_title).getVisibility());
        // The 休闲鞋 group title at position 3 takes three spans of the grid.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(3));
        assertEquals("跑步鞋", text(row(list, 2), R.id.tv_name_two));
        Intent runners = click(page, row(list, 2).findViewById(R.id.ll_item));
        assertEquals(BrandListActivity.class.getName(), runners.getComponent().getClassName());
        // A child category opens the brand list keyed by classification id rather than brand id.
        assertEquals(112, runners.getIntExtra(BrandListActivity.Companion.getClassificationIdKey(), 0));
    }

    @Test
    public void brandListShowsItsProductsWithPricesAndFiltersByOneValuePerOption() {
        HomeActivity home = home();
        RecyclerView brands = home.findViewById(R.id.rv_brand);
        waitFor(() -> brands.getAdapter().getItemCount() == 3);
        BrandListActivity page = start(click(home, row(brands, 0).findViewById(R.id.ivProduct)));   // 云野: products 1, 4, 9
        RecyclerView list = page.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("云野 云行者 跑步鞋 黑白", text(row(list, 0), R.id.item_name));
        assertEquals("759", text(row(list, 1), R.id.item_price));
        assertEquals("179", text(row(list, 2), R.id.item_price));

        ViewGroup options = page.findViewById(R.id.ll_option);
        waitFor(() -> options.getChildCount() == 3);             // 尺码, 颜色, 发售年份
        // cl_select opens the filter panel that holds the option rows.
        page.findViewById(R.id.cl_select).performClick();
        RecyclerView colours = options.getChildAt(1).findViewById(R.id.value_list);
        View grey = row(colours, 0).findViewById(R.id.value_name);   // 灰, 藏青, 黑白
        grey.performClick();
        assertEquals("灰", ((TextView) grey).getText().toString());
        View navy = row(colours, 1).findViewById(R.id.value_name);
        navy.performClick();                                     // replaces 灰 in the same option
        int white = page.getResources().getColor(R.color.White);
        // The chosen value is drawn white and the replaced one is not, so an option holds one
        // value at a time.
        assertEquals(white, ((TextView) row(colours, 1).findViewById(R.id.value_name)).getCurrentTextColor());
        assertFalse(white == ((TextView) row(colours, 0).findViewById(R.id.value_name)).getCurrentTextColor());
        // textView206 applies the filter, which leaves the single 藏青 product, id 9.
        page.findViewById(R.id.textView206).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("云野 刺绣 棒球帽 藏青", text(row(list, 0), R.id.item_name));
        Intent detail = click(page, row(list, 0).findViewById(R.id.item_img));
        assertEquals(9, detail.getIntExtra(ProductDetailActivity.Companion.getIdKey(), 0));
    }

    @Test
    public void releaseCalendarListsAMonthsReleasesPerModelTab() {
        HomeActivity home = home();
        ComingActivity page = start(click(home, home.findViewById(R.id.textView222)));
        // The release date is counted from today, so the calendar may first need moving to that
        // date's year and month.
        Calendar now = Calendar.getInstance();
        Calendar release = Calendar.getInstance();
        release.add(Calendar.DAY_OF_MONTH, 12);                  // product 10 (shoes) is released in 12 days
        // When the 12 days cross into a new year, imageView44 is clicked and the looper idled
        // before a month tab is picked.
        if (release.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            page.findViewById(R.id.imageView44).performClick();
            idle();
        }
        // Month tabs count from zero like Calendar.MONTH. Day 25 of month index 2 plus 12 days
        // lands in month index 3, so tab 3 is clicked.
        if (release.get(Calendar.MONTH) != now.get(Calendar.MONTH) || release.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            clickTab(page.findViewById(R.id.stl_month), release.get(Calendar.MONTH));
        }
        RecyclerView list = page.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && "北极光 复古 篮球鞋 蓝".equals(text(row(list, 0), R.id.tv_product_title)));
        // Month and day are shown as two digits each: month index 3, day 6 reads "04.06".
        assertEquals(String.format("%02d.%02d", release.get(Calendar.MONTH) + 1, release.get(Calendar.DAY_OF_MONTH)),
                text(row(list, 0), R.id.tv_date));
        assertEquals("1699", text(row(list, 0), R.id.tv_price));
        Intent detail = click(page, row(list, 0).findViewById(R.id.cl_root_view));
        assertEquals(10, detail.getIntExtra(ProductDetailActivity.Companion.getIdKey(), 0));

        clickTab(page.findViewById(R.id.stl_tab), 1);            // 上装: nothing released that month
        // The empty-state text is polled for because it appears only after the load.
        waitFor(() -> page.findViewById(R.id.textView139) != null);
        assertEquals("本月暂无该系列商品发售", text(page.getWindow().getDecorView(), R.id.textView139));
    }

    @Test
    public void specialTopicShowsItsBannerAcrossTheGridThenItsProductsAndStopsPagingAtTheEnd() {
        HomeActivity home = home();
        BGABanner banner = home.findViewById(R.id.bga_banner);
        waitFor(() -> banner.getItemCount() == 3);
        SpecialTopicActivity page = start(clickBanner(home, banner, 1));
        RecyclerView list = page.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 5);    // the banner and products 1, 2, 4, 9
        assertEquals("云野 春季专题", text(page.getWindow().getDecorView(), R.id.tv_title_main));
        // Position 0, the topic banner, takes two spans of the grid.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_top).getVisibility());
        assertEquals("云野 云行者 跑步鞋 黑白", text(row(list, 1), R.id.tv_title));
        Intent detail = click(page, row(list, 2).findViewById(R.id.iv_product));
        assertEquals(2, detail.getIntExtra(ProductDetailActivity.Companion.getIdKey(), 0));

        assertTrue(((GridLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() + 4 >= 5);   // near the end
        int asked = server.hits("POST /api/products");
        list.smoothScrollBy(0, 50);                              // the user scrolls to the end of the last page
        // One second of looper time lets the smooth scroll finish, after which the list must be
        // idle.
        idleFor(1000);
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
        // For one more wall-clock second the looper advances in 20 ms steps. Before each step the
        // product request count must still equal the count taken before the scroll.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; idleFor(20)) {
            assertEquals(asked, server.hits("POST /api/products"));   // no page is asked for past the last one
        }
    }

    @Test
    public void marketAnalysisRanksEachModelByTheTypeChosenInTheDialog() {
        HomeActivity home = home();
        AnaysisActivity page = start(click(home, home.findViewById(R.id.textView122)));
        // page() idles, then finds the pager's first fragment by its adapter tag.
        Fragment shoes = page(page, 0);
        RecyclerView list = shoes.getView().findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);   // rise: product 1, 1399 against 1250 last
        assertEquals("云野 云行者 跑步鞋 黑白", text(row(list, 0), R.id.ri_tv_subTitle));
        // The spread is the price gap, 1399 − 1250 = 149, shown after a ￥ sign.
        assertEquals("￥149", text(row(list, 0), R.id.ri_spread));

        // cl_type opens the ranking-type dialog, and idling lets its fragment attach before the
        // lookup.
        shoes.getView().findViewById(R.id.cl_type).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        // cl_down picks the fall ranking; the list reloads to two rows and the heading becomes
        // 跌幅榜.
        dialog.getView().findViewById(R.id.cl_down).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);   // fall: product 2, then product 3
        assertEquals("跌幅榜", text(shoes.getView(), R.id.tv_name));
        assertEquals("北极光 极光 篮球鞋 红", text(row(list, 0), R.id.ri_tv_subTitle));
        assertEquals("￥100", text(row(list, 0), R.id.ri_spread));

        clickTab(page.findViewById(R.id.stl_tab), 3);            // 配件: products 8 and 9, both below their last price
        idle();
        // The tab click must also move the pager to page 3.
        assertEquals(3, ((android.support.v4.view.ViewPager) page.findViewById(R.id.vp_viewpager)).getCurrentItem());
        Fragment accessories = page(page, 3);
        // The page's view and its empty message arrive after its load, so both are polled for.
        waitFor(() -> accessories.getView() != null && accessories.getView().findViewById(R.id.textView139) != null);
        assertEquals("当前无榜单", text(accessories.getView(), R.id.textView139));
    }

    @Test
    public void inviteSharesTheUsersLinkThroughWeChatWhichIsAbsentAndSendsAGuestToLogin() throws Exception {
        HomeActivity guest = home();
        InviteActivity invite = start(click(guest, guest.findViewById(R.id.textView68)));
        // A guest tapping share is sent to the login screen instead.
        Intent login = click(invite, invite.findViewById(R.id.textView57));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // After signing in, home is rebuilt, and the test waits for the application to hold the
        // user before opening the invite screen.
        signInApp("13800000041");
        HomeActivity home = home();
        waitFor(() -> BlackMarketApplication.requireInstance().user != null);
        invite = start(click(home, home.findViewById(R.id.textView68)));
        invite.findViewById(R.id.textView57).performClick();
        idle();
        // The share dialog is taken as the first fragment of the invite screen.
        DialogFragment share = (DialogFragment) invite.getSupportFragmentManager().getFragments().get(0);
        assertTrue(share.getDialog().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // as on a phone: no WeChat app to start
        share.getDialog().findViewById(R.id.rl_wechat1).performClick();
        idle();
        // Tapping WeChat dismisses the dialog, so getDialog returns null.
        assertNull(share.getDialog());
        assertNull(shadowOf(invite).getNextStartedActivity());   // the WeChat SDK found no WeChat to hand the link to
    }

    @Test
    public void webPageLoadsInTheBridgeViewShowsShareFromTheBridgeThreadAndHandsAppLinksToTheRouter() throws Exception {
        HomeActivity home = home();
        BGABanner banner = home.findViewById(R.id.bga_banner);
        waitFor(() -> banner.getItemCount() == 3);
        WebActivity page = start(clickBanner(home, banner, 2));
        DWebView web = page.findViewById(R.id.wv_web);
        // The URL from the intent is loaded as is into the bridge web view.
        assertEquals(server.baseUrl() + "web/identification-guide", shadowOf(web).getLastLoadedUrl());

        // The bridge object registered under "_dsbridge" is reached by reflection, and its call
        // method is invoked with a method name and JSON arguments as page script would.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // A one-slot array carries any failure out of the lambda, which cannot assign a local.
        Throwable[] failed = new Throwable[1];
        Thread js = new Thread(() -> {                           // the page calls the bridge on its own thread
            try {
                call.invoke(bridge, "share.showShareButton", "{}");
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        js.start();
        // Joining first makes any recorded failure visible to the assert.
        js.join();
        assertNull(failed[0]);
        // Idling runs the work the bridge call queued on the main looper; the share button must
        // then be visible.
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_share).getVisibility());
        assertEquals("", call.invoke(bridge, "user.getToken", "{}"));   // a guest's token

        String link = "blackmarket://www.shop.example/products?id=3";
        // Returning true means the web view does not load the app link itself. The page starts the
        // router with the link as its data instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent router = shadowOf(page).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), router.getComponent().getClassName());
        assertEquals(link, router.getDataString());
    }

    @Test
    public void deepLinkOpensTheRouterFromTheManifestWhichOpensThatProduct() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("blackmarket://www.shop.example/products?id=4"));
        // Resolving through the package manager checks the manifest's intent filter rather than
        // naming the class directly.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(RouterActivity.class.getName(), target.activityInfo.name);
        // The router reads the link's id, starts product 4's detail and finishes.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        Intent detail = shadowOf(router).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra(ProductDetailActivity.Companion.getIdKey(), 0));
        assertTrue(router.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** The home screen with its feed loaded. */
    static HomeActivity home() {
        // setup() takes the activity through create, start and resume; the wait then covers the
        // feed's background load.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView products = home.findViewById(R.id.rv_section_list);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        return home;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        // The class comes from the intent's component, and the same intent is passed in, so the
        // new screen sees the extras the click set. A class that fails to load fails the test as
        // an AssertionError.
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view and returns the screen it opens. */
    static Intent click(Activity activity, View view) {
        view.performClick();
        // The wait peeks without consuming. getNextStartedActivity then removes the intent, so a
        // later click sees only its own.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent clickBanner(Activity activity, BGABanner banner, int position) {
        // The banner is moved to that page and the looper idled so the item view is current before
        // it is clicked.
        banner.setCurrentItem(position);
        idle();
        return click(activity, banner.getItemView(position));
    }

    /** A list row as the adapter draws it at that position. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        // Each call creates and binds a new holder, so any position can be read whether or not the
        // list has laid it out. Clicks on the returned view run the listeners the adapter set
        // while binding.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View parent, int id) {
        // Throws if the id is absent (NullPointerException) or is not a TextView
        // (ClassCastException).
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks a tab of a flyco tab layout (its tabs sit in the layout's first child), once the tabs are there. */
    static void clickTab(View tabLayout, int position) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tabLayout).getChildAt(0);
        // The wait covers tab views that are not built yet.
        waitFor(() -> tabs.getChildCount() > position);
        tabs.getChildAt(position).performClick();
        idle();
    }

    static Fragment page(AppCompatActivity activity, int position) {
        idle();
        // The tag follows FragmentPagerAdapter's naming of "android:switcher:<pager
        // id>:<position>"; a page not yet created gives null.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_viewpager + ":" + position);
    }

    static void idle() {
        // Runs the tasks due now on the main looper, such as posted UI updates and fragment
        // transactions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Advances the main looper's clock by the given time and runs the tasks that fall due
        // within it, such as smooth-scroll frames.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
