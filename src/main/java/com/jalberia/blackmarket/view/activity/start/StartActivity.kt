/*
 * Splash screen that plays an animated GIF and then opens HomeActivity and finishes. The paused
 * flag decides which path navigates. The animation-completed callback does it while the screen is
 * in the foreground, and onRestart does it when the user returns after leaving. initData creates
 * the GifDrawable and onStop recycles it, freeing it once the screen is no longer visible.
 */
package com.jalberia.blackmarket.view.activity.start

import android.content.Intent
import android.os.Bundle
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.view.activity.home.HomeActivity
import kotlinx.android.synthetic.main.activity_start.*

import pl.droidsonroids.gif.AnimationListener
import pl.droidsonroids.gif.GifDrawable

/**
 * 启动页
 */
class StartActivity : BaseMvpActivity<StartView, StartPresenterImpl>(), StartView {
    override fun injectComponent(
        appComponent: NetworkComponent,
        activityModule: ActivityModule
    ) {
        DaggerActivityComponent.builder()
            .setAppModule(appComponent)
            .setActivityModule(activityModule)
            .build()
            .inject(this)
    }

    /**
     * Created in initData; onStop recycles it, so it is not replayed after a stop.
     */
    lateinit var gifFromResDrawable: GifDrawable
    /**
     * Cleared again in onResume. After the splash has been in the background, onRestart
     * navigates instead of the animation callback.
     */
    private var paused: Boolean = false

    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onRestart() {
        super.onRestart()
        // After a stop, onPause has set paused and onResume has not yet cleared it. So returning
        // to the splash goes straight home instead of waiting on the recycled GIF.
        if (paused) {
            val intent = Intent(activity, HomeActivity::class.java)
            startActivity(intent)
            finish()
        }

    }

    override fun onStop() {
        super.onStop()
        gifFromResDrawable.recycle()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Decodes the GIF from a drawable resource and shows it in giv_gif.
        gifFromResDrawable = GifDrawable(resources, R.drawable.qd_4s)
        giv_gif.setImageDrawable(gifFromResDrawable)
        gifFromResDrawable.addAnimationListener(object : AnimationListener {
            override fun onAnimationCompleted(loopNumber: Int) {
                // Skips navigation if the animation completes while the screen is paused, leaving
                // it to onRestart.
                if (!paused) {
                    val intent = Intent(activity, HomeActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }

}
