/*
 * Base fragment that holds a Realm only while it is started, opening it in onStart and closing it
 * in onStop. It offers helpers that inflate the alternate or the default container layout into a
 * ConstraintLayout. Subclasses release their views by overriding onViewDestroyed, which
 * onDestroyView calls after the framework's own teardown.
 */
package com.jalberia.blackmarket.base

import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.view.View
import com.jalberia.blackmarket.R
import io.realm.Realm

open class BaseFragment : Fragment() {

    private var containerView : View? = null

    protected fun getContainerView() = containerView

    /**
     * Valid only between onStart and onStop, and a fresh instance is obtained on each start.
     */
    protected lateinit var realm: Realm
    protected fun addAltLayout(relatiview: ConstraintLayout){
        // When the fragment has no activity, containerView becomes null.
        containerView = activity?.layoutInflater?.inflate(R.layout.container_layout_alt,null)

        // The view is added only while the container holds fewer than two children, but
        // containerView is replaced in either case.
        if(relatiview.childCount < 2) {
            val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout
                    .LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            relatiview.addView(containerView, layoutParams)
        }
    }

    protected fun addDefaultLayout(relatiview: ConstraintLayout){
        containerView = activity?.layoutInflater?.inflate(R.layout.container_layout_default,null)

        if(relatiview.childCount < 2) {
            val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout
                    .LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            relatiview.addView(containerView, layoutParams)
        }
    }

    /**
     * Removes the child at index 1, if there is one.
     */
    protected fun removeSecondaryLayout(relatiview: ConstraintLayout) {
        if (relatiview.childCount > 1) {
            relatiview.removeViewAt(1)
        }
    }


    override fun onStart() {
        super.onStart()
        realm = Realm.getDefaultInstance()
    }

    override fun onStop() {
        super.onStop()
        realm.close()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        onViewDestroyed()
    }

    /**
     * Called once from onDestroyView; subclasses override it to release their views.
     */
    open fun onViewDestroyed() {
    }
}
