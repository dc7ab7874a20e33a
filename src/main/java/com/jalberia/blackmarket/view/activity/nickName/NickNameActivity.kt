/*
 * Lets the user edit their nickname. The edit field is pre-filled from the application's current
 * user. A clear icon empties the field, and tapping the save label passes the field's current text
 * to the presenter, which makes the network call and handles the result.
 */
package com.jalberia.blackmarket.view.activity.nickName

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class NickNameActivity : BaseMvpActivity<NickNameView, NickNamePresenter>(), NickNameView {

    /**
     * Dagger builds the activity component from the shared network component and this activity's
     * module, then injects into this activity.
     */
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int {
        return 2131492902
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title_main).text = "昵称"
        val btn_ok=findViewById<TextView>(R.id.tv_ok) as TextView
        btn_ok.text = "保存"
        val iv_back=findViewById<ImageView>(R.id.iv_title_back) as ImageView
        iv_back.setImageResource(2131558573)
        val edit=findViewById<EditText>(R.id.editText4)
        val user= BlackMarketApplication.instance.user
        // When no user is stored, the safe call passes null to setText, which leaves the field
        // empty.
        edit.setText(user?.nickName)
        initBackButton()
        findViewById<ImageView>(R.id.imageView48).setOnClickListener { findViewById<EditText>(R.id.editText4).setText("") }
        // throttleFirst lets the first tap through and drops taps for the next 3 seconds, so a
        // quick double tap sends a single request.
        RxView.clicks(findViewById<TextView>(R.id.tv_ok))
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(object :Action1<Void> {
                    override fun call(t: Void?) {
                        // The field is read again at tap time, so the text sent is whatever is in
                        // the box when the user taps.
                        presenter.changeNickName(findViewById<EditText>(R.id.editText4).text.toString())
                    }

                })
    }

}
