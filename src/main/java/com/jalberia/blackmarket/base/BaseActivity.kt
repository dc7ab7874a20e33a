/*
 * Base activity that opens a Realm for the activity's lifetime, reports pause and resume to
 * Bugtags and MobclickAgent, and pushes lifecycle events into a private PublishSubject. Its layout
 * helpers inflate a layout and add it full-size into a ConstraintLayout. The inflated view is kept
 * in rootView so that removeLayout can take it out later. realm is opened in onCreate and closed
 * in onDestroy, so it may only be used between those two calls.
 */
package com.jalberia.blackmarket.base

import android.app.Activity
import android.os.Bundle
import android.os.PersistableBundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.bugtags.library.Bugtags
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.entity.ActivityLifeCycleEvent
import com.jalberia.blackmarket.util.ScreenAdapter
import com.umeng.analytics.MobclickAgent
import io.realm.Realm
import rx.subjects.PublishSubject


open class BaseActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate and closed in onDestroy. Because it is lateinit, reading it before
     * onCreate throws.
     */
    lateinit var realm: Realm


    protected var rootView: View? = null

    @JvmName("rootViewOrNull")
    protected fun getRootView() = rootView


    /**
     * Set to this in onCreate, so the three accessors below throw if they are read before
     * onCreate.
     */
    protected lateinit var mActivity: Activity

    /**
     * This activity, under the names its subclasses use.
     */
    val activity: Activity @JvmName("activityRef") get() = mActivity

    fun getActivity(): Activity = mActivity

    val hostActivity: Activity get() = mActivity

    /**
     * A PublishSubject delivers each event only to observers that are subscribed at the moment the
     * event is emitted.
     */
    private val lifecycleSubject = PublishSubject.create<ActivityLifeCycleEvent>()

    protected fun addLayoutIfAbsent(relatiview: ConstraintLayout, layout: Int) {
        // The layout is inflated with a null parent, so its root LayoutParams are dropped and the
        // MATCH_PARENT params below apply instead. rootView is reassigned even when the add is
        // then skipped.
        rootView = layoutInflater.inflate(layout, null)

        // A container that already holds two or more children gets nothing added. For example,
        // with one child present, the new view is added at index 1.
        if (relatiview.childCount >= 2) {
            return
        }

        val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)

        relatiview.addView(rootView, params)
    }

    protected fun addDefaultLayout(relatiview: ConstraintLayout) {

        addLayout(relatiview, R.layout.container_layout_default)

    }

    /**
     * Unlike addLayoutIfAbsent, this adds on every call, so repeated calls stack views and
     * rootView keeps only the last one.
     */
    protected fun addLayout(relatiview: ConstraintLayout, layout: Int) {
        rootView = layoutInflater.inflate(layout, null)

        val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)

        relatiview.addView(rootView, params)
    }

    protected fun addAltLayout(relatiview: ConstraintLayout) {
        addLayoutIfAbsent(relatiview, R.layout.container_layout_alt)
    }

    /**
     * Removes only the view inflated by the most recent add call.
     */
    protected fun removeLayout(relatiview: ConstraintLayout) = relatiview.removeView(rootView)

    /**
     * Removes the second child. That is where addLayoutIfAbsent puts its view when the container
     * starts with one child.
     */
    protected fun removeSecondaryLayout(relatiview: ConstraintLayout) {
        if (relatiview.childCount > 1) {
            relatiview.removeViewAt(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenAdapter.adaptScreen(this, BlackMarketApplication.requireInstance())
        super.onCreate(savedInstanceState)


        mActivity = this
        realm = Realm.getDefaultInstance()

    }


    override fun onDestroy() {
        // Realm is closed before DESTROY is emitted and before super.onDestroy runs.
        realm.close()
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY)
        super.onDestroy()
    }

    override fun onPause() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE)
        super.onPause()
        // Bugtags and MobclickAgent are told after super.onPause here, and after super.onResume in
        // onResume.
        Bugtags.onPause(this)
        MobclickAgent.onPause(this)
    }

    /**
     * The framework calls this two-argument overload only for activities declared with
     * persistableMode persistAcrossReboots, so CREATE is emitted only for those. Its super call
     * reaches the one-argument onCreate, which opens realm.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE)
        super.onCreate(savedInstanceState, persistentState)
    }


    override fun onResume() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME)
        super.onResume()
        Bugtags.onResume(this)
        MobclickAgent.onResume(this)
    }


    override fun onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP)
        super.onStop()
    }


}
