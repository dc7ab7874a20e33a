/*
 * Shows an about screen with three features: a phone row that places a call once the CALL_PHONE
 * runtime permission is granted, a row that copies a fixed account ID to the clipboard and
 * confirms it in a dialog, and a line with the app's version name and code. injectComponent,
 * getLayoutId and initData override hooks of BaseMvpActivity. initData sets the title, wires both
 * click listeners and fills the version text. The paired presenter adds no behaviour, so all of
 * the screen's logic sits in this activity.
 */
package com.jalberia.blackmarket.view.activity.aboutUs

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.util.AppInfo
import com.jalberia.blackmarket.util.DialogUtils
import com.jalberia.blackmarket.util2.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseMvpActivity<AboutUsView, AboutUsPresenterImpl>(), AboutUsView {
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        // Builds the activity component from the shared network component plus this activity's
        // module, then injects this activity's fields.
        DaggerActivityComponent.builder().networkComponent(appComponent).activityModule(activityModule).build().inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initData(savedInstanceState: Bundle?) {
        tv_title_main.text = "关于我们"
        initBackButton()
        // Created once here and reused by every tap on the phone row.
        val rxPermissions = RxPermissions(this@AboutUsActivity)
        cl_us.setOnClickListener {
            // For a single permission, request emits one Boolean, so each tap either dials or
            // shows the toast.
            rxPermissions
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe { granted ->
                        if (granted) {
                            // The number is read from the displayed text at tap time and trimmed,
                            // so spaces around it in the layout never reach the tel: URI.
                            val phoneStr = tv_phone.text.toString()
                            callPhone(phoneStr.trim())
                        } else {
                            ToastUtils.show(getActivity(), "请打开电话权限")
                            // Oups permission denied
                        }
                    }

        }
        constraintLayout12.setOnClickListener {
            // Replaces whatever the clipboard held with a plain-text clip; the dialog below is
            // shown right after, without checking the copy.
            val cm: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("Label", "wxid_example")
            // 将ClipData内容放到系统剪贴板里。
            cm.primaryClip = mClipData
            val dialog = DialogUtils.createTitledDialog(this.getActivity(), "微信号复制成功","已经成功复制黑市微信客服号，可以去微信里关注了")
            dialog.show()
        }
        // Version name and code come from AppInfo, e.g. name 1.2 and code 5 give V1.2( build 5 )
        // after the label.
        textView521.text = "当前版本：V${AppInfo.getVersionName()}( build ${AppInfo.getVersionCode()} )"
    }

    // ACTION_CALL dials without asking the user and needs CALL_PHONE; the lint check is suppressed
    // because callPhone does no check itself, so callers must hold the permission first, as the
    // cl_us listener does.
    @SuppressLint("MissingPermission")
    public fun callPhone(phoneNum: String) {
        var intent = Intent(Intent.ACTION_CALL)
        // E.g. a trimmed 12345 gives the URI tel:12345.
        var data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
