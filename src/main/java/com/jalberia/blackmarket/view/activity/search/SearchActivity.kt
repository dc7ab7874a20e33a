/*
 * Runs the search screen: it shows hot keywords from the presenter and a saved search history, and
 * opens the result list for a keyword typed or tapped. History is stored as a JSON string array
 * under the "history" preference, read once in initData into two lists and rewritten on every
 * search. search is the single exit point, called by the keyboard action here and by both
 * presenter adapters through SearchView.
 */
package com.jalberia.blackmarket.view.activity.search

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.util.PreferenceUtils
import com.jalberia.blackmarket.view.activity.searchList.SearchListActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_search_layout.*

class SearchActivity : BaseMvpActivity<SearchView, SearchPresenterImpl>(),SearchView {

    // Umeng page tracking pairs onPageStart in onResume with onPageEnd here, so both must use the
    // same page name.
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("搜索页")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("搜索页")
    }

    // historyList is only the displayed copy, reversed for display; searchHistory keeps stored
    // order, oldest first, and is the one search edits and saves.
    private var historyList = arrayListOf<String>()
    private var searchHistory= arrayListOf<String>()
    override fun search(str: String) {
        // A repeated keyword moves to the end instead of being duplicated, e.g. [a, b, c]
        // searching b gives [a, c, b].
        if (searchHistory.contains(str)){
            searchHistory.remove(str)
            searchHistory.add(str)
        }else{
            // With 20 or more entries, the oldest (index 0) is removed before the new keyword is appended.
            if (searchHistory.size>=20){
                searchHistory.removeAt(0)
            }
            searchHistory.add(str)
        }
        PreferenceUtils.put("history", Gson().toJson(searchHistory))
        rl_search.setText(str)
        val intent = Intent(activity, SearchListActivity::class.java)
        intent.putExtra(SearchListActivity.extraKey, str)
        startActivity(intent)
        // The activity finishes after launching the list, so going back from results skips this
        // screen.
        activity.finish()
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent
                .builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        rl_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Only the keyboard search action is handled; returning false for other actions leaves
            // them to the default handling.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when(actionId){
                    EditorInfo.IME_ACTION_SEARCH -> {
                        val keyword=rl_search.text.toString()
                        search(keyword)
                        return true
                    }
                }
                return false
            }
        })
        var str = PreferenceUtils.getString("history","")
        if (!str.isNullOrEmpty()){
            historyList = Gson().fromJson(str, object : TypeToken<ArrayList<String>>() {
            }.type)
            searchHistory= Gson().fromJson(str, object : TypeToken<ArrayList<String>>() {
            }.type)
        }
        tv_cancle.setOnClickListener { activity.finish() }
        // setupHotKeys must come before loadHotKeys, because the load's result calls
        // notifyDataSetChanged on the adapter that setup creates.
        presenter.setupHotKeys(rv_hot)
        presenter.loadHotKeys()

        if (historyList.isEmpty()) {
            rv_history.visibility =View.GONE
            tv_history.visibility =View.GONE
            iv_delete.visibility =View.GONE
        }
        iv_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PreferenceUtils.remove("history")
                searchHistory.clear()
                rv_history.visibility = View.GONE
                tv_history.visibility = View.GONE
                iv_delete.visibility = View.GONE
            }
        })
        // newest entries first
        historyList.reverse()
        presenter.setupHistory(rv_history, historyList)
    }

    override fun getLayoutId(): Int = R.layout.activity_search_layout
}
