package com.jalberia.blackmarket.service.newDownLoad

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * Bound-only service: onBind always returns the same DownloadBinder instance.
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
}
