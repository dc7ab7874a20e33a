/*
 * Shows one ranked product list for a model id taken from the fragment's arguments. initData first
 * lets the presenter set up the RecyclerView, then wires the type header to a RankingDialog, then
 * loads the default rise ranking. Choosing a type in the dialog stores it, redraws the header and
 * reloads with a reset. The presenter answers each load through showEmpty or remove. Visibility
 * changes are reported to MobclickAgent as page start and end.
 */
package com.jalberia.blackmarket.injection.presenter.holder

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpFragment
import com.jalberia.blackmarket.di.component.ComponentBuilderFactory
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.FragmentModule
import com.jalberia.blackmarket.activities.RankingDialog
import com.umeng.analytics.MobclickAgent

class RankingFragment : BaseMvpFragment<RankingView, RankingPresenterImpl>(), RankingView {
    /**
     * setupList must run before any loadProducts, because the presenter's adapter is lateinit and
     * the load callback uses it.
     */
    override fun initData() {
        val list: RecyclerView = rootView.findViewById(R.id.rv_list)
        presenter.setupList(list)

        val typeLayout: ConstraintLayout = rootView.findViewById(R.id.cl_type)
        typeLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val dialog = RankingDialog.newInstance(typeId)
                dialog.lisenter = object : RankingDialog.TypeListener {
                    override fun onTypeSelected(type: Int) {
                        // typeId is stored before the reload, so a later dialog is opened with
                        // this choice.
                        typeId = type
                        updateHeader(type)
                        presenter.loadProducts(typeId, modelId, true)
                    }
                }
                dialog.show((activity as AppCompatActivity).supportFragmentManager, null)
            }

        })

        // Reads the id that newInstance stored; the !! throws if the fragment was created without
        // arguments. For example, newInstance(3) gives modelId 3.
        modelId = arguments?.getInt(typeKey)!!
        presenter.loadProducts(typeId, modelId, true)
    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule) {
        ComponentBuilderFactory.builder().appComponent(appComponent)
                .fragmentModule(fragmentModule)
                .build()
                .inject(this)
    }

    /**
     * Starts at 1, the riseType, so the first load fetches the rise ranking.
     */
    var typeId: Int = 1
    var modelId: Int = 1
        private set

    /**
     * Sets the header icon and title for types 1 to 4 (rise, fall, best-selling and hot-search
     * rankings); any other value leaves the header as it is.
     */
    fun updateHeader(type: Int) {
        when(type) {
            1 -> {
                val head: ImageView = rootView.findViewById(R.id.iv_img)
                head.setImageResource(2131558446)
                val title: TextView = rootView.findViewById(R.id.tv_name)
                title.text = "涨幅榜"
            }
            2 -> {
                val head: ImageView = rootView.findViewById(R.id.iv_img)
                head.setImageResource(2131558537)
                val title: TextView = rootView.findViewById(R.id.tv_name)
                title.text = "跌幅榜"
            }
            3 -> {
                val title: TextView = rootView.findViewById(R.id.tv_name)
                title.text = "畅销榜"
                val head: ImageView = rootView.findViewById(R.id.iv_img)
                head.setImageResource(2131558536)
            }
            4 -> {
                val title: TextView = rootView.findViewById(R.id.tv_name)
                title.text = "热搜榜"
                val head: ImageView = rootView.findViewById(R.id.iv_img)
                head.setImageResource(2131558538)
            }
        }
    }

    override fun showEmpty() {
        val layout = rootView.findViewById<ConstraintLayout>(R.id.cl_content)
        addAltLayout(layout)
        // These safe calls skip the text if rootView or textView139 is missing, but the overlay is
        // still added.
        rootView?.findViewById<TextView>(R.id.textView139)?.text = "当前无榜单"
    }

    /**
     * Runs removeSecondaryLayout on the same cl_content container that showEmpty passes to
     * addAltLayout. The presenter calls it whenever a load returns at least one product.
     */
    override fun remove() {
        val layout = rootView.findViewById<ConstraintLayout>(R.id.cl_content)
        removeSecondaryLayout(layout)
    }

    /**
     * Pairs a MobclickAgent page start with a page end each time this hint toggles.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("排行版页")
        } else {
            MobclickAgent.onPageEnd("排行版页")
        }
    }

    override fun getLayoutId(): Int = 2131493000

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * These values go to the API as type and are matched by updateHeader and by the
         * presenter's row styling.
         */
        val riseType = 1
        val fallType = 2
        val salesType = 3
        val hotType = 4

        // model ids of the analysis tabs 鞋, 上装, 下装, 配件
        val TYPE_SHOES = 1
        val TYPE_TOPS = 2
        val TYPE_BOTTOMS = 3
        val TYPE_ACCESSORIES = 4

        /**
         * Argument key that newInstance writes and initData reads back as modelId.
         */
        val typeKey = "type"

        fun newInstance(typeId: Int): RankingFragment {
            val b = Bundle()
            b.putInt(typeKey, typeId)

            val f = RankingFragment()
            f.arguments = b

            return f
        }
    }
}
