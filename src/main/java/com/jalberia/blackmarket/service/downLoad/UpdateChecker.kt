/*
 * Checks a remote version file and, when it lists a higher version code, offers, downloads and
 * installs the new APK. checkForUpdate stores the activity and fetches the text on a worker
 * thread. The handler then parses the text on the handler's thread and shows the update dialog.
 * Confirming the dialog asks for storage permission and starts MyDownLoadService. A broadcast
 * receiver catches DOWNLOAD_OVER and installs the named file from the cache directory. The
 * activity, downloadUrl and apkName fields carry state between these steps.
 */
package com.jalberia.blackmarket.service.downLoad

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentActivity
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.entity.UpdateModel
import com.jalberia.blackmarket.service.newDownLoad.MyDownLoadService
import com.jalberia.blackmarket.util.AppInfo
import com.jalberia.blackmarket.util.DialogUtils
import com.jalberia.blackmarket.util.LogUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File

/**
 * 检测更新
 */
class UpdateChecker {
     /**
      * Address of the version text; it is passed unchanged to CacheDirUtils.fetchText.
      */
     var versionUrl :String?
    var downloadUrl:String?  = null
    /**
     * Set from the DOWNLOAD_OVER broadcast and read by installApk, which force-unwraps it.
     */
    var apkName:String?  = null
    /**
     * Set by checkForUpdate; the later steps force-unwrap it, so checkForUpdate must run first.
     */
    private var activity : FragmentActivity?  = null
    constructor(versionUrl:String?){
        this.versionUrl = versionUrl;
    }
    
    /**
     * 刚开始请求数据
     */
    fun checkForUpdate(mActivity : FragmentActivity){
        activity = mActivity;
        // This entry point passes false, so no loading dialog is created on this path.
        requestVersionInfo(false);
    }


    /**
     * 请求当前服务器包信息
     */
     private fun requestVersionInfo(showsDialog:Boolean){
        // Without an activity, no request is made and nothing else in the flow runs.
        if(activity == null){
            LogUtils.error("没有设置上下文！");
            return
        }
        // The fetch runs off the calling thread, and its result is posted to the handler for the
        // UI work.
        object : Thread(){
            override fun run() {
                var result = CacheDirUtils.fetchText(versionUrl)
                // An empty or null result only logs, so no update is offered.
                if (!TextUtils.isEmpty(result)) {
                    val message = Message();
                    val bundle = Bundle();
                    bundle.putString("result", result)
                    bundle.putBoolean("showsDialog", showsDialog);
                    message.data = bundle
                    // This what value must match the check in handleMessage, or the message is
                    // ignored.
                    message.what = 0x1112
                    // Handler() without a Looper binds to the thread that constructed this
                    // checker, so handleMessage runs there.
                    handler.sendMessage(message)
                }else{
                    LogUtils.error("")
                }
            }
        }.start();
    }

    /**
     * 用于处理结果集
     */
    @SuppressLint("HandlerLeak")
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0x1112) {
                var data = msg.data;
                var result = data.getString("result")
                var showsDialog = data.getBoolean("showsDialog");
                var msgDialog : AlertDialog ?  = null; //提示框
                if(showsDialog){
                    // The dialog is created only when showsDialog is true; it is dismissed only in
                    // the catch block below.
                    msgDialog = DialogUtils.createMessageDialog(activity,activity!!.getString(R.string.loading_dialog_message),false);
                }
                try{
                    var updateInfo = Gson().fromJson(result, UpdateModel::class.java)
                    updateInfo?.let {
                        var currentCode = AppInfo.getVersionCode();
                        // An update is offered only for a strictly higher code: server 12 against
                        // local 11 shows the dialog, while 11 against 11 does nothing.
                        if(it.versionCode > currentCode){
                            downloadUrl = it.url;
                            showUpdateDialog(it);
                        }

                    }
                }catch (e:Exception){
                    // A parse failure is logged, and any loading dialog is dismissed.
                    msgDialog?.dismiss();
                    e.printStackTrace();
                }

            }

        }

    }
    
    /**
     * 显示更新dialog
     */
    private fun showUpdateDialog(updateInfo:UpdateModel){
         // The positive action starts the permission request. The last argument is the negation of
         // isForce, so a forced update passes false.
         DialogUtils.showDialog(activity,"" + updateInfo.versionCode + "",updateInfo.updateMessage,"",if(updateInfo.isForce)"" else "",
                DialogInterface.OnClickListener { dialog , which ->
                    requestStoragePermission();
                }, !updateInfo.isForce);
    }

    
    companion object {
        /**
         * Both write and read external storage are requested together before a download.
         */
        private val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)


    }
    
    /**
     * 请求读存储权限
     */
    private fun requestStoragePermission(){
        // The RxPermissions result decides the branch. When it is denied, the request is repeated
        // through ActivityCompat with request code 333, and nothing here handles that result.
        val rxPermissions = RxPermissions(activity!!);
        rxPermissions
                .request(*storagePermissions)
                .subscribe { granted ->
                    if (granted) {
                        startDownload();
                    } else {
                        ActivityCompat.requestPermissions(activity!!, storagePermissions, 333)
                    }
                }
    }

    /**
     * 开始下载
     */
    fun startDownload(){
        Log.e("Asdad","Asdasdasdasd");
        var filter = IntentFilter();
        filter.addAction(MyDownLoadService.DOWNLOAD_OVER);
        // The receiver is registered before the service starts, so the DOWNLOAD_OVER broadcast is
        // not missed.
        activity!!.registerReceiver(downloadDoneReceiver, filter);
        var intent = Intent(activity, MyDownLoadService::class.java);
        // The service receives the URL from the parsed version info under the "apkUrl" key.
        intent.putExtra("apkUrl", downloadUrl);
        activity!!.startService(intent);
    }

    /**
     * 下载完成接收
     */
    private val downloadDoneReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == MyDownLoadService.DOWNLOAD_OVER) {
                 // The downloaded file name arrives in the broadcast and is resolved inside the
                 // cache directory by installApk.
                 apkName = intent.getStringExtra("apkName");
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {//8.0及以上
                    // From Android 8.0, installing needs the unknown-sources permission, so that
                    // is checked before installing.
                    if (activity!!.packageManager.canRequestPackageInstalls()) {
                        installApk();
                    } else {//请求安装未知应用来源的权限
                        DialogUtils.showConfirmDialog(activity, "安装应用需要打开未知来源权限，请去设置中开启权限", DialogInterface.OnClickListener { dialogInterface, i ->
                            var packageUri =  Uri.parse("package:"+activity!!.packageName);
                            var intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageUri);
                            // Opens this app's unknown-sources settings page. Request code 99
                            // returns to the activity, and nothing here installs afterwards.
                            activity!!.startActivityForResult(intent,99);
                        });
                    }
                } else {
                    installApk();
                }

            }
        }

    }
    
    fun installApk(){
        val cacheDirectory = CacheDirUtils.getCacheDirectory(activity)
        val installFile = File(cacheDirectory, apkName!!)
        val basePath = File(cacheDirectory, "").canonicalPath
        // The canonical path must lie under the cache directory. With apkName "a.apk" it resolves
        // to cache/a.apk and passes; "../a.apk" resolves outside the cache directory, so the
        // method logs and returns without installing.
        if (!installFile.canonicalPath.startsWith(basePath + File.separator)) {
            LogUtils.error("")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // From Android 7.0, the file is shared through the FileProvider authority packageName +
        // ".fileprovider" with a read grant. Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvider.getUriForFile(activity!!, activity!!.packageName + ".fileprovider",installFile), "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.setDataAndType(Uri.fromFile(installFile), "application/vnd.android.package-archive")
        }
        activity!!.startActivity(intent)
    }
 
}
