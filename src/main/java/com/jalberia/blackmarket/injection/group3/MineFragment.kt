/*
 * Fragment for the signed-in user's own page. On initData it asks MinePresenter to fetch the user
 * and build the menu list, then wires header views to other screens. The user is shown from two
 * sources: onStart shows the copy cached on the application instance, and showUser shows a fresh
 * copy once the presenter's request returns. Visibility changes send paired page start and end
 * analytics events.
 */
package com.jalberia.blackmarket.injection.group3

import android.content.Intent
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpFragment
import com.jalberia.blackmarket.di.component.ComponentBuilderFactory
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.FragmentModule
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.view.activity.myBuy.MyBuyActivity
import com.jalberia.blackmarket.view.activity.mySell.MySellActivity
import com.jalberia.blackmarket.view.activity.set.SetActivity
import com.jalberia.blackmarket.view.activity.user.UserActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseMvpFragment<MineView, MinePresenter>(), MineView {

    override fun initData() {
        // Also triggers the user load and list setup, not only the click wiring.
        setClickListeners()
    }

    fun setClickListeners() {
        // These run before the listeners are set. Each call to initData issues a new user request
        // and replaces the list adapter.
        presenter.loadUser()
        presenter.setupList(rv_list)

        // The avatar and the edit label open the same screen, as do each icon and its text label
        // below.
        iv_photo.setOnClickListener {
            startActivity(Intent(activity, UserActivity::class.java))
        }
        tv_edit.setOnClickListener {
            startActivity(Intent(activity, UserActivity::class.java))
        }
        iv_setting.setOnClickListener {
            val i = Intent(activity, SetActivity::class.java)
            // The safe call means nothing starts if the fragment is detached when the click is
            // handled.
            activity?.startActivity(i)
        }
        iv_buy.setOnClickListener {
            val i = Intent(activity, MyBuyActivity::class.java)
            activity?.startActivity(i)
        }
        textView147.setOnClickListener {
            val i = Intent(activity, MyBuyActivity::class.java)
            activity?.startActivity(i)
        }
        iv_sell.setOnClickListener {
            val i = Intent(activity, MySellActivity::class.java)
            activity?.startActivity(i)
        }
        textView150.setOnClickListener {
            val i = Intent(activity, MySellActivity::class.java)
            activity?.startActivity(i)
        }
    }

    override fun showUser(user: UserModel) {
        ImageLoader.loadCircleImage(hostActivity, user.avatarUrl, iv_photo)
        tv_nickname.text = user.nickName
    }

    override fun onStart() {
        super.onStart()
        // Shows the cached user right away, before any network result. If there is no cached user,
        // the nickname is set to null and the avatar is left as it is.
        tv_nickname.text = BlackMarketApplication.instance.user?.nickName
        if (BlackMarketApplication.instance.user != null) {
            ImageLoader.loadCircleImage(hostActivity, BlackMarketApplication.instance.user!!.avatarUrl, iv_photo)
        }
    }


    override fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule) {
        // Builds the component from the shared network component and this fragment's module, then
        // injects this fragment's fields.
        ComponentBuilderFactory
                .builder()
                .networkComponent(appComponent)
                .fragmentModule(fragmentModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Start and end events use the same page name, so each visible period is reported as one
        // page view.
        if (isVisibleToUser) { // SupportFragment 对用户可见
            MobclickAgent.onPageStart("我的首页")
        } else { // SupportFragment 对用户不可见
            MobclickAgent.onPageEnd("我的首页")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {

        /**
         * Creates a fragment with no arguments.
         */
        fun create(): MineFragment {
            return MineFragment()
        }
    }

}
