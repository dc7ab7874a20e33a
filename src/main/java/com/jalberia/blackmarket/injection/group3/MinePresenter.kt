/*
 * Presenter for the user's own page. loadUser fetches the account only when a token is present.
 * UserSubscriber caches the result on the application instance, which MineFragment.onStart reads
 * later, and pushes it to the view. setupList builds a vertical menu from a fixed list of keys,
 * each mapped to an icon, a label and a target screen.
 */
package com.jalberia.blackmarket.injection.group3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.view.activity.collect.CollectActivity
import com.jalberia.blackmarket.view.activity.entering.EnteringActivity
import com.jalberia.blackmarket.view.activity.invite.InviteActivity
import com.jalberia.blackmarket.view.activity.safe.SafeActivity
import com.jalberia.blackmarket.view.activity.wallet.WalletActivity
import retrofit2.Retrofit

class MinePresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<MineView>(retrofit, activity), MineContract {

    /**
     * Retrofit builds the MyApi implementation from its annotations.
     */
    private var api = retrofit.create(MyApi::class.java)
    /**
     * Assigned only in setupList, so reading it before that call throws.
     */
    lateinit var adapter: BaseRecyclrAdapter<String>
    /**
     * The order here is the row order on screen: collect, wallet, entering, safe, bound. Each key
     * must match a branch in convert to get an icon, label and click target.
     */
    private val menuItems = arrayListOf("collect", "wallet", "entering", "safe", "bound")

    fun loadUser() {
        // Without a token no request is made, so the view keeps whatever onStart showed from the
        // cache.
        if (!BlackMarketApplication.instance.token.isNullOrEmpty()) {
            // The let block is skipped only if create returned null.
            api?.let {
                addSubscription(it.getUser().compose(RxResultHelper.ResponseResult()), UserSubscriber(activity, this))
            }
        }
    }

    fun setupList(list: RecyclerView) {
        adapter = object : BaseRecyclrAdapter<String>(R.layout.item_mine, menuItems, activity) {
            override fun convert(holder: SparseArrayViewHolder, data: String, position: Int) {
                // A key with no branch leaves the row's image, text and listener as they were
                // before, which matters when a row view is recycled.
                when (data) {
                    "wallet" -> {
                        // activity!! throws if the presenter has no activity when the row is
                        // bound. The same holds in every branch.
                        ImageLoader.loadResourceImage(activity!!, R.mipmap.icon2_19, holder.getView(R.id.item_img) as ImageView)
                        holder.setText(R.id.item_content, "钱包")
                        holder.setOnClickListener(R.id.item_layout, View.OnClickListener {
                            val i = Intent(activity, WalletActivity::class.java)
                            activity?.startActivity(i)
                        })
                    }
                    "safe" -> {
                        ImageLoader.loadResourceImage(activity!!, R.mipmap.icon2_16, holder.getView(R.id.item_img) as ImageView)
                        holder.setText(R.id.item_content, "安全中心")
                        holder.setOnClickListener(R.id.item_layout, View.OnClickListener {
                            val i = Intent(activity, SafeActivity::class.java)
                            activity?.startActivity(i)
                        })
                    }
                    "bound" -> {
                        ImageLoader.loadResourceImage(activity!!, R.mipmap.icon2_13, holder.getView(R.id.item_img) as ImageView)
                        holder.setText(R.id.item_content, "邀请领券")
                        holder.setOnClickListener(R.id.item_layout, View.OnClickListener {
                            val i = Intent(activity, InviteActivity::class.java)
                            activity?.startActivity(i)
                        })
                    }
                    "collect" -> {
                        ImageLoader.loadResourceImage(activity!!, R.mipmap.icon2_14, holder.getView(R.id.item_img) as ImageView)
                        holder.setText(R.id.item_content, "收藏")
                        holder.setOnClickListener(R.id.item_layout, View.OnClickListener {
                            val i = Intent(activity, CollectActivity::class.java)
                            activity?.startActivity(i)
                        })
                    }
                    "entering" -> {
                        ImageLoader.loadResourceImage(activity!!, R.mipmap.icon2_17, holder.getView(R.id.item_img) as ImageView)
                        holder.setText(R.id.item_content, "商家入驻")
                        holder.setOnClickListener(R.id.item_layout, View.OnClickListener {
                            val i = Intent(activity, EnteringActivity::class.java)
                            activity?.startActivity(i)
                        })
                    }
                }
            }
        }
        // The default LinearLayoutManager lays the rows out vertically.
        val manager = LinearLayoutManager(activity)
        list.layoutManager = manager
        list.adapter = adapter
    }

    /**
     * Holds the presenter so that the result can reach its current view when the response arrives.
     */
    private class UserSubscriber(context: Context, private val presenter: MinePresenter) : RxSubscriber<Any>(context) {

        override fun _onNext(data: Any?) {
            val user = data as UserModel

            // Caching the user first means MineFragment.onStart can show it later even if no view
            // is attached now.
            BlackMarketApplication.instance.user = user

            // The view is skipped if it has been detached, but the cache is still updated.
            presenter.view?.showUser(user)

        }

        override fun _onCompleted() {
        }

        /**
         * On failure the cache and the view are left unchanged.
         */
        override fun _onError(msg: String?) {
        }
    }

}
