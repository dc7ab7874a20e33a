/*
 * Drives the search flow from the home tab under Robolectric, against the server the base class
 * starts: opening search, reading the hot keywords and saved history, submitting a keyword through
 * the keyboard's search action, and checking the results screen's sort, filter panel, price range
 * and empty state. Each navigation is checked through the intent that a click returns. The
 * `results` helper chains the home, search and results screens, so the later tests begin on a
 * loaded results list. History lives in the "history" preference as a Gson JSON array, which lets
 * a test seed it before opening search.
 */
package com.jalberia.blackmarket;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalberia.blackmarket.util.PreferenceUtils;
import com.jalberia.blackmarket.view.activity.home.HomeActivity;
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity;
import com.jalberia.blackmarket.view.activity.search.SearchActivity;
import com.jalberia.blackmarket.view.activity.searchList.SearchListActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jalberia.blackmarket.BrowseTest.click;
import static com.jalberia.blackmarket.BrowseTest.home;
import static com.jalberia.blackmarket.BrowseTest.row;
import static com.jalberia.blackmarket.BrowseTest.start;
import static com.jalberia.blackmarket.BrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Searching from the home tab: hot keys and history, then the results with their sort, filters and price range.
 */
public class SearchTest extends ServerTest {

    @Test
    public void searchShowsHotKeysAndAHotKeyOpensItsResultsAndIsRemembered() {
        HomeActivity home = home();
        SearchActivity search = start(click(home, home.findViewById(R.id.iv_search)));
        RecyclerView hot = search.findViewById(R.id.rv_hot);
        // The hot-key list fills from a network answer on another thread, so the test pumps the
        // main looper until it does; six is the count of keywords asserted below.
        waitFor(() -> hot.getAdapter().getItemCount() >= 6);   // the catalogue's, and keywords searched most
        List<String> keys = new ArrayList<>();
        // Collects every row's label, so a keyword's row can be found by its text whatever order
        // the server returns.
        for (int i = 0; i < hot.getAdapter().getItemCount(); i++) keys.add(text(row(hot, i), R.id.tv_text));
        assertTrue(keys.containsAll(Arrays.asList("跑步鞋", "篮球鞋", "卫衣", "双肩包", "棒球帽", "板鞋")));
        // With nothing saved, the history list is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.rv_history).getVisibility());

        // Tapping a hot key searches it directly: the started intent carries the keyword, and the
        // keyword becomes the only history entry.
        Intent results = click(search, row(hot, keys.indexOf("卫衣")).findViewById(R.id.tv_text));
        assertEquals(SearchListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("卫衣", results.getStringExtra(SearchListActivity.getExtraKey()));
        // History is stored oldest first as a JSON array of strings.
        assertEquals("[\"卫衣\"]", PreferenceUtils.getString("history", ""));
    }

    @Test
    public void historyShowsNewestFirstAndDropsItsOldestKeywordPastTwenty() {
        // Seeds twenty keywords, oldest first, from 词1 up to 词20.
        List<String> saved = new ArrayList<>();
        for (int i = 1; i <= 20; i++) saved.add("词" + i);
        PreferenceUtils.put("history", new Gson().toJson(saved));
        HomeActivity home = home();
        SearchActivity search = start(click(home, home.findViewById(R.id.rl_search)));
        RecyclerView history = search.findViewById(R.id.rv_history);
        assertEquals(20, history.getAdapter().getItemCount());
        // The list shows the stored order reversed, so the last stored keyword, 词20, sits in row
        // 0.
        assertEquals("词20", text(row(history, 0), R.id.tv_text));

        EditText box = search.findViewById(R.id.rl_search);
        box.setText("新词");
        // Trace: a twenty-first keyword pushes 词1 off the oldest end, so the stored array runs
        // from 词2 at index 0 to 新词 at index 19.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> kept = Arrays.asList(new Gson().fromJson(PreferenceUtils.getString("history", ""), String[].class));
        assertEquals(20, kept.size());
        assertEquals("词2", kept.get(0));
        assertEquals("新词", kept.get(19));

        // A fresh search screen from the same home screen, which reads the history just saved.
        search = start(click(home, home.findViewById(R.id.rl_search)));
        ((EditText) search.findViewById(R.id.rl_search)).setText("词5");
        ((EditText) search.findViewById(R.id.rl_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 词5 was already stored, so it moves rather than duplicating: the size stays 20 and 词2 is
        // still the oldest.
        kept = Arrays.asList(new Gson().fromJson(PreferenceUtils.getString("history", ""), String[].class));
        assertEquals(20, kept.size());
        assertEquals("词5", kept.get(19));                       // a repeated keyword moves to the newest end
        assertEquals("词2", kept.get(0));
    }

    @Test
    public void resultsListTheKeywordsProductsSortByPriceAndOpenAProduct() {
        SearchListActivity results = results("云野");          // products 1, 4, 9, best sellers first
        RecyclerView list = results.findViewById(R.id.rv_list);
        // Three products match the keyword; the count is waited for because the list loads
        // asynchronously.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("云野 云行者 跑步鞋 黑白", text(row(list, 0), R.id.mTvProductName));
        assertEquals("1399", text(row(list, 0), R.id.mTvProductPrice));

        // After the price sort the cap comes first and the 1399 shoe that led the list ends up
        // last.
        results.findViewById(R.id.cl_sort).performClick();
        waitFor(() -> "云野 刺绣 棒球帽 藏青".equals(text(row(list, 0), R.id.mTvProductName)));
        assertEquals("云野 云行者 跑步鞋 黑白", text(row(list, 2), R.id.mTvProductName));
        // The middle row after sorting is product 4, whose id travels to the detail screen as an
        // int extra.
        Intent detail = click(results, row(list, 1).findViewById(R.id.mIvPic));
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra(ProductDetailActivity.Companion.getIdKey(), 0));
    }

    @Test
    public void filtersNarrowTheResultsByTheSelectedValueAndThePriceRange() throws InterruptedException {
        SearchListActivity results = results("云野");
        RecyclerView list = results.findViewById(R.id.rv_list);
        ViewGroup options = results.findViewById(R.id.ll_option);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && options.getChildCount() == 3);   // 尺码, 颜色, 发售年份
        // Opens the filter panel, which becomes visible at once.
        results.findViewById(R.id.cl_select).performClick();
        assertEquals(View.VISIBLE, results.findViewById(R.id.show_dialog).getVisibility());
        // The first option group is sizes; its rows are the values listed in the next comment.
        RecyclerView sizes = options.getChildAt(0).findViewById(R.id.searchRv);
        assertEquals("尺码", text(options.getChildAt(0), R.id.tv_title));
        View m = row(sizes, 5).findViewById(R.id.mTvOption);      // 40, 41, 42, 43, L, M, XL, 均码: the first 6 shown
        assertEquals("M", ((TextView) m).getText().toString());
        m.performClick();
        // A selected option turns its text white.
        assertEquals(results.getResources().getColor(R.color.white), ((TextView) row(sizes, 5).findViewById(R.id.mTvOption)).getCurrentTextColor());
        ((EditText) results.findViewById(R.id.editText)).setText("700");
        // Applies the chosen size together with 700 as the lower price bound typed into editText.
        results.findViewById(R.id.textView206).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);   // only product 4 has size M at 700 or more
        assertEquals("云野 连帽卫衣 灰", text(row(list, 0), R.id.mTvProductName));
        assertEquals(View.GONE, results.findViewById(R.id.show_dialog).getVisibility());

        results.findViewById(R.id.show_dialog).performClick();   // the panel closed without applying shows the applied price
        assertEquals("700", text(results.getWindow().getDecorView(), R.id.editText));
        ((EditText) results.findViewById(R.id.editText3)).setText("99999999999");   // more fen than an Int holds
        Thread.sleep(2100);   // the button takes one click per 2 seconds
        results.findViewById(R.id.textView206).performClick();
        // The count is already 1 before this tap, so waitFor would pass at once; waitForAnswers
        // makes sure the new answer has landed before the count is checked.
        waitForAnswers();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aKeywordWithNoProductsShowsTheEmptyState() {
        SearchListActivity results = results("不存在的商品");
        // The empty-state view exists only after the answer arrives, so its lookup returns null
        // until then.
        waitFor(() -> results.findViewById(R.id.textView139) != null);
        assertEquals("未找到你想要的商品", text(results.getWindow().getDecorView(), R.id.textView139));
    }

    /** The results screen as the search screen opens it for a typed keyword. */
    private static SearchListActivity results(String keyword) {
        // Opens search the same way the first test does, through the search icon on the home
        // screen.
        HomeActivity home = home();
        SearchActivity search = start(click(home, home.findViewById(R.id.iv_search)));
        EditText box = search.findViewById(R.id.rl_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search action starts the results screen; the shadow records that intent,
        // and start builds the activity from it.
        return start(org.robolectric.Shadows.shadowOf(search).getNextStartedActivity());
    }
}
