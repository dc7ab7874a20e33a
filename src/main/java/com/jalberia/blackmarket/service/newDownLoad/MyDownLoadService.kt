/*
 * Each start command with a URL gets its own worker thread, which fetches the URL with OkHttp,
 * copies the body into a file in the cache directory, and then calls stopSelf for that start's id.
 * A failed status or an IOException is only logged: no file is kept and nothing is broadcast. The
 * broadcast is sent only after the file has been closed.
 */
package com.jalberia.blackmarket.service.newDownLoad

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.jalberia.blackmarket.service.downLoad.CacheDirUtils
import com.jalberia.blackmarket.util.LogUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads the apk named by the "apkUrl" extra into the cache directory and broadcasts the end with the apk's
 * name ("apkName"). Bound, onBind always returns the same DownloadBinder instance.
 */
class MyDownLoadService : Service() {

    init {
        object : DownloadCallback {


        }
    }

    inner class DownloadBinder : Binder()


    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    private val binder = DownloadBinder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing apkUrl extra ends the command without starting a thread, and
        // START_NOT_STICKY tells the system not to recreate the service to deliver it again.
        val apkUrl = intent?.getStringExtra("apkUrl") ?: return START_NOT_STICKY
        Thread {
            // The file name is the last path segment, so a URL ending in files/app.apk saves
            // app.apk, and an existing file of that name is overwritten.
            val apkName = apkUrl.substringAfterLast('/')
            val request = Request.Builder().url(apkUrl).build()
            try {
                // execute() blocks, which is why this runs off the main thread, and use closes the
                // response on both branches.
                OkHttpClient().newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        File(CacheDirUtils.getCacheDirectory(this), apkName).outputStream().use { response.body()!!.byteStream().copyTo(it) }
                        // setPackage limits delivery to receivers inside this app.
                        sendBroadcast(Intent(DOWNLOAD_OVER).putExtra("apkName", apkName).setPackage(packageName))
                    } else {
                        LogUtils.error("download failed with status " + response.code())
                    }
                }
            } catch (e: IOException) {
                LogUtils.error(e.toString())
            }
            // This runs after success, a bad status or a caught IOException. Passing startId lets
            // a newer start that is still running keep the service alive.
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }

    companion object {
        /**
         * Action string that receivers must filter on to learn that a download has finished.
         */
        const val DOWNLOAD_OVER = "com.jalberia.black.android.autoupdate.DownloadService.DownloadOver"
    }
}
