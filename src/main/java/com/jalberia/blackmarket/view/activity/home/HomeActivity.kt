/*
 * Hosts the main screen with three tabs (home, service and my), each a fragment added once to
 * main_content and afterwards only shown or hidden. initData builds or restores the fragments,
 * starts the update check, wires the tab icons, asks the presenter to load the user and starts the
 * countdown. onTabClick does every switch: it resets all icons, hides the three fragments in a
 * fresh transaction, shows the chosen one and records the tab in currentTab. HomeFragment reports
 * a count through OnCountListener, and while the home tab is current that count slides the cl_menu
 * bar out of view or back.
 */
package com.jalberia.blackmarket.view.activity.home

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.callback.OnCountListener
import com.jalberia.blackmarket.config.UrlConfig
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.service.downLoad.UpdateChecker
import com.jalberia.blackmarket.util.AppManager
import com.jalberia.blackmarket.view.activity.login.LoginActivity
import com.jalberia.blackmarket.home.HomeFragment
import com.jalberia.blackmarket.injection.group3.MineFragment as MyFragment
import com.jalberia.blackmarket.injection.group5.ServiceHomeFragment as ServiceFragment
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : BaseMvpActivity<HomeView, HomePresenterImpl>(), HomeView {


    lateinit var fragmentManager: FragmentManager
    // Used only for the initial add in initFragments; each tab switch opens its own local
    // transaction.
    lateinit var transaction: FragmentTransaction
    lateinit var homeFragment: HomeFragment
    lateinit var serviceFragment: ServiceFragment
    lateinit var myFragment: MyFragment
    // Created on the first animateMenu call and reused afterwards, so only one animation drives
    // cl_menu at a time.
    private var animator: ValueAnimator? = null
    // Index i is the tag of tab i, used both to add the fragments and to find them again after a
    // restore.
    private val tabTags = listOf("home", "service", "my")
    // Runs 3000 ms in 1000 ms ticks once initData starts it.
    private val countdownTimer = Countdown(3000, 1000)
    // One-based, unlike the tab indexes: 1 home, 2 service, 3 my, so currentTab - 1 turns it back
    // into an index.
    private var currentTab = 1


    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .networkComponent(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun initData(savedInstanceState: Bundle?) {
        initFragments(savedInstanceState)
        // 检测版本更新
        val updateChecker = UpdateChecker(UrlConfig.getVersionUrl())
        updateChecker.checkForUpdate(this)
        setListeners()
        countdownTimer.start()
        registerMessageReceiver()

    }

    private fun setListeners() {
        // The presenter only sends the request when the application token is non-null.
        presenter.fetchUser()
        iv_home.setOnClickListener { onTabClick(0) }
        iv_service.setOnClickListener { onTabClick(1) }
        iv_user.setOnClickListener { onTabClick(2) }
    }


    private fun initFragments(savedInstanceState: Bundle?) {
        fragmentManager = supportFragmentManager
        // A fresh start builds new fragments; after a restore the FragmentManager already holds
        // them under tabTags, and the casts throw if a tag is missing.
        if (savedInstanceState == null) {
            homeFragment = HomeFragment.newInstance()
            serviceFragment = ServiceFragment.newInstance()
            myFragment = MyFragment.create()

        } else {
            homeFragment = fragmentManager.findFragmentByTag(tabTags.get(0)) as HomeFragment
            serviceFragment = fragmentManager.findFragmentByTag(tabTags.get(1)) as ServiceFragment
            myFragment = fragmentManager.findFragmentByTag(tabTags.get(2)) as MyFragment
        }
        // Set in both branches because the listener is a plain field and not part of saved state;
        // setTransparentStatusBar supplies currentTab, so the menu moves only on the home tab.
        homeFragment.listener = object : OnCountListener {
            override fun onCountChanged(count: Int) {
                toggleMenu(count, setTransparentStatusBar())
            }
        }
        transaction = fragmentManager.beginTransaction()

        // The isAdded checks stop restored fragments from being added a second time.
        if (!homeFragment.isAdded) {
            transaction.add(R.id.main_content, homeFragment, tabTags.get(0))
        }
        if (!serviceFragment.isAdded) {
            transaction.add(R.id.main_content, serviceFragment, tabTags.get(1))
        }
        if (!myFragment.isAdded) {
            transaction.add(R.id.main_content, myFragment, tabTags.get(2))
        }
        transaction.commit()
        // Always opens on the home tab, also after a restore; its transaction is queued after the
        // add committed above.
        onTabClick(0)
    }

    class Countdown(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
        }

    }

    // Returns currentTab; toggleMenu treats 1 as the home tab.
    fun setTransparentStatusBar(): Int {
        return currentTab
    }


    fun registerMessageReceiver() {
        val filter = IntentFilter()
        filter.priority = 1000
        filter.addAction(messageAction)
    }

    // Puts all three tabs in the unselected state; onTabClick then highlights only the chosen one.
    fun resetTabIcons() {
        iv_home.setImageResource(R.mipmap.ic_tab_home)
        iv_service.setImageResource(R.mipmap.ic_tab_service)
        iv_user.setImageResource(R.mipmap.ic_tab_my)
        tv_home.setTextColor(resources.getColor(R.color.tab_textc_default))
        tv_service.setTextColor(resources.getColor(R.color.tab_textc_default))
        tv_my.setTextColor(resources.getColor(R.color.tab_textc_default))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code counts: an OK result from any activity started here switches back to
        // the home tab.
        if (resultCode == Activity.RESULT_OK) {
            onTabClick(0)
        }
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
    }


    override fun onStart() {
        super.onStart()
        // Runs on each start, including returns from LoginActivity, so the finishAllExcept request
        // repeats every time this screen becomes visible.
        AppManager.getInstance().finishAllExcept(HomeActivity::class.java)

    }

    /**
     * 当有几个tab的时候
     */
    fun onTabClick(tabIndex: Any) {
        resetTabIcons()
        // tabIndex is compared by equality, so only the Int values 0, 1 and 2 switch tabs. Anything
        // else just resets every icon and colour.
        if (tabIndex == 0) {
            // Index 0 stores 1, one higher than the index.
            currentTab = 1



            val mainMenuLayout = rl_content
            // layout params are read but not changed
            mainMenuLayout.layoutParams
            val transaction = fragmentManager.beginTransaction()
            hideFragments(transaction)
            transaction.show(homeFragment).commit()
            iv_home.setImageResource(R.mipmap.ic_tab_home_pressed)
            tv_home.setTextColor(resources.getColor(R.color.colorPrimary))
        } else if (tabIndex == 1) {
            currentTab = 2
            // Passes 2, so toggleMenu leaves cl_menu where it is.
            toggleMenu(0, currentTab)
            val transaction = fragmentManager.beginTransaction()
            hideFragments(transaction)
            transaction.show(serviceFragment).commit()
            iv_service.setImageResource(R.mipmap.ic_tab_service_pressed)
            tv_service.setTextColor(resources.getColor(R.color.colorPrimary))
        } else if (tabIndex == 2) {
            // A missing or empty token opens login without switching fragments; the current tab
            // keeps its highlight.
            val token = BlackMarketApplication.requireInstance().token
            if (token.isNullOrEmpty()) {
                // Example: with the service tab current (currentTab 2) this calls onTabClick(1),
                // which reapplies the service highlight that resetTabIcons cleared.
                if (currentTab == 3) {
                    iv_user.setImageResource(R.mipmap.ic_tab_my_pressed)
                    tv_my.setTextColor(resources.getColor(R.color.colorPrimary))
                } else {
                    onTabClick(currentTab - 1)
                }
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                currentTab = 3
                val transaction = fragmentManager.beginTransaction()
                hideFragments(transaction)
                transaction.show(myFragment).commit()
                iv_user.setImageResource(R.mipmap.ic_tab_my_pressed)
                tv_my.setTextColor(resources.getColor(R.color.colorPrimary))
            }
        }
    }


    // Hides all three so exactly one is visible once the caller shows its fragment in the same
    // transaction.
    private fun hideFragments(fragmentTransaction: FragmentTransaction) {
        fragmentTransaction.hide(homeFragment)
        fragmentTransaction.hide(serviceFragment)
        fragmentTransaction.hide(myFragment)
    }

    // Only currentTab 1 (home) animates; any other value leaves cl_menu as it is.
    private fun toggleMenu(count: Int, currentTab: Int) {
        if (currentTab == 1) {
            animateMenu(count, false)
        }
    }

    // Scrolls cl_menu from its present scrollY over 200 ms, toward -height (hidden) or 0 (shown).
    // Example: height 120, scrollY 0 and count 0 animate 0 to -120; a positive count animates back
    // to 0 unless forceExpand is true, in which case nothing starts.
    private fun animateMenu(count: Int, forceExpand: Boolean) {
        val current = cl_menu.scrollY

        val hide = -cl_menu.height

        if (animator == null) {
            animator = ValueAnimator()
            animator!!.addUpdateListener { animation ->
                val animatedValue = animation.animatedValue
                // The value is clamped to -height..0 only to decide whether to scroll; nothing
                // scrolls when the clamped value equals the present scrollY.
                if (animatedValue is Int) {
                    val atMostZero = if (animatedValue > 0) 0 else animatedValue
                    val clamped = if (atMostZero < hide) hide else atMostZero

                    if (clamped != cl_menu.scrollY) {
                        cl_menu.scrollTo(0, animatedValue)
                    }
                }
            }
        } else {
            // Stops a running animation before new values are set, so two runs never compete over
            // scrollY.
            animator!!.cancel()
        }
        animator!!.duration = 200L

        if (count <= 0) {
            animator!!.setIntValues(current, hide)
            animator!!.start()
        } else if (!forceExpand) {
            animator!!.setIntValues(current, 0)
            animator!!.start()
        }
    }

    companion object {

        /**
         * Action added to the filter built in registerMessageReceiver.
         */
        private var messageAction = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"
    }
}
