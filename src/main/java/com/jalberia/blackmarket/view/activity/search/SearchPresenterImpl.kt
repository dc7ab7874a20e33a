/*
 * Feeds the search screen's two keyword lists: hot keywords loaded from SearchApi, and history
 * handed in by the activity. Both lists use the same item layout in a wrapping flexbox, and
 * tapping an item calls view.search with its text. The hot adapter is built over the keywords
 * list, so loadHotKeys refills that same list rather than replacing it.
 */
package com.jalberia.blackmarket.view.activity.search

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.android.flexbox.FlexboxLayoutManager
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import retrofit2.Retrofit

class SearchPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<SearchView>(retrofit, activity),SearchPresenter {


    /**
     * Backing list of the hot adapter; loadHotKeys clears and refills it in place so the adapter
     * sees the new entries.
     */
    val keywords = arrayListOf<String>()
    private val api: SearchApi

    /**
     * Set only by setupHotKeys and setupHistory; using either before its setup throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter :BaseRecyclrAdapter<String>
    lateinit var adapterHistory :BaseRecyclrAdapter<String>


    init {
        val retrofit = retrofit
        api = retrofit.create(SearchApi::class.java)
    }

    fun loadHotKeys(){
        addSubscription(api.getProduct().compose(RxResultHelper.ResponseResult<ArrayList<String>>()), object : RxSubscriber<ArrayList<String>>(activity) {
            override fun _onNext(data: ArrayList<String>?) {
                // Clearing first means a reload replaces the old keywords rather than appending.
                keywords.clear()
                keywords.addAll(data!!)
                adapter.notifyDataSetChanged()
            }

            override fun _onError(message: String?) {

            }

            override fun _onCompleted() {
            }

        })
    }

    fun setupHotKeys(rv: RecyclerView) {
        adapter = object : BaseRecyclrAdapter<String>(R.layout.search_hot_layout, keywords, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: String, position: Int) {
                holder.setText(R.id.tv_text, item)
                holder.setOnClickListener(R.id.tv_text, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        view?.search(item)
                    }
                })
            }
        }
        rv.isNestedScrollingEnabled = false
        val layoutManager = FlexboxLayoutManager(activity)
        // 1 is the flexbox WRAP value, so items flow onto new lines instead of one row.
        layoutManager.setFlexWrap(1)
        rv.setLayoutManager(layoutManager)
        rv.adapter = adapter
    }

    fun setupHistory(rv: RecyclerView, history: ArrayList<String>) {
       // The adapter shows the activity's list itself, already reversed there, so history appears
       // newest first.
       adapterHistory= object : BaseRecyclrAdapter<String>(R.layout.search_hot_layout, history, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: String, position: Int) {
                holder.setText(R.id.tv_text, item)
                holder.setOnClickListener(R.id.tv_text, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        view?.search(item)
                    }
                })
            }
        }
        rv.isNestedScrollingEnabled = false
        val layoutManager = FlexboxLayoutManager(activity)
        layoutManager.setFlexWrap(1)
        rv.setLayoutManager(layoutManager)
        rv.adapter = adapterHistory
    }
}
