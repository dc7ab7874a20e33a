/*
 * Sends payment requests and web-page shares to WeChat through its open SDK. pay fills a PayReq
 * from the order fields and sends it on a new thread. shareWebPage first needs a thumbnail: it
 * either takes a bundled icon at once, or downloads one with OkHttp and sends from the response
 * callback. bitmapToBytes turns that thumbnail into square JPEG bytes.
 */
package com.jalberia.blackmarket.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect

import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.entity.OrderInfoModel
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class WeChatShare {
    companion object {
        fun pay(activity: Activity, wxPayRsp: OrderInfoModel) {
            // The API is created and registered with the same app id that the PayReq below
            // carries.
            val wxApiFactory = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
            wxApiFactory.registerApp("YOUR_WECHAT_APP_ID")
            // pay returns at once, and sendReq runs on this new thread.
            var thread = Thread(object : Runnable {
                override fun run() {
                    val payRequest = PayReq().apply {
                        this.appId = "YOUR_WECHAT_APP_ID"
                        this.partnerId = wxPayRsp.partnerid
                        this.prepayId = wxPayRsp.prepayid
                        // Fixed package value used by WeChat app-pay requests; the other fields
                        // come straight from the order.
                        this.packageValue = "Sign=WXPay"
                        this.nonceStr = wxPayRsp.noncestr
                        this.timeStamp = wxPayRsp.timestamp
                        this.sign = wxPayRsp.sign
                    }
                    wxApiFactory.sendReq(payRequest)
                }
            })
            thread.start()
        }

        fun shareWebPage(activity: Activity, scene: Int, url: String, tran: String, title: String, message: String, thumbUrl: String?) {
            // The third argument turns off the SDK's signature check; pay uses the two-argument
            // form without it.
            val wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false)
            wxApi.registerApp("YOUR_WECHAT_APP_ID")
            val webPage = WXWebpageObject().apply {
                this.webpageUrl = url
            }

            val wxMediaMessage = WXMediaMessage(webPage).apply {
                this.title = title
                this.description = message
            }
            // With no thumbnail URL, the bundled icon is used and the request is sent on the
            // calling thread.
            if(thumbUrl == null){
                val thumbBitmap = BitmapFactory.decodeResource(BlackMarketApplication.getInstance().resources, R.mipmap.icon_72x72)
                wxMediaMessage.thumbData = bitmapToBytes(thumbBitmap, true)
                val request = SendMessageToWX.Req().apply {
                    this.transaction = createTransactionId(tran)
                    this.message = wxMediaMessage
                    this.scene = scene
                }
                wxApi.sendReq(request)
            }
            else{
                // A new client is built for each share. The download is asynchronous, so
                // shareWebPage returns before the message is sent, and sendReq runs on OkHttp's
                // callback thread.
                val httpClient = OkHttpClient()
                val request = Request.Builder().url(thumbUrl).build()
                val call = httpClient.newCall(request)
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // use closes the response after decoding. If the body is missing or cannot
                        // be decoded, the bitmap is null and nothing is shared.
                        val thumbBitmap = response.use { BitmapFactory.decodeStream(it.body()?.byteStream()) } ?: return

                        wxMediaMessage.thumbData = bitmapToBytes(thumbBitmap, true)

                        val request = SendMessageToWX.Req().apply {
                            this.transaction = createTransactionId(tran)
                            this.message = wxMediaMessage
                            this.scene = scene
                        }
                        wxApi.sendReq(request)
                    }
                })
            }
        }

        /**
         * Appends the current epoch milliseconds to tran, so "share" at time 1000 gives
         * "share1000". shareWebPage passes a non-null tran, so only the else branch runs there.
         */
        private fun createTransactionId(tran: String?): String {
            return if (tran == null) {
                System.currentTimeMillis().toString()
            } else {
                tran + System.currentTimeMillis()
            }
        }

        /**
         * 把Bitmap转Byte
         */
        fun bitmapToBytes(bmp: Bitmap, needRecycle: Boolean): ByteArray {
            val iBmpHeight = bmp.height
            val iBmpWidth = bmp.width
            var iBmpDestH: Int
            var iBmpDestW: Int
            // Uses the shorter edge for both sides. For example, a 300x200 bitmap becomes 200x200,
            // taken from its top-left corner.
            if (iBmpHeight > iBmpWidth) {
                iBmpDestH = iBmpWidth
                iBmpDestW = iBmpWidth
            } else {
                iBmpDestH = iBmpHeight
                iBmpDestW = iBmpHeight
            }
            // RGB_565 has no alpha channel, which JPEG cannot store anyway.
            val bm = Bitmap.createBitmap(iBmpDestW, iBmpDestH, Bitmap.Config.RGB_565)
            val c = Canvas(bm)
            while (true) {
                val destRect = Rect(0, 0, iBmpDestW, iBmpDestH)
                // The source and destination rectangles are equal, so the pixels are copied
                // without scaling.
                val srcRect = Rect(0, 0, iBmpDestW, iBmpDestH)
                c.drawBitmap(bmp, srcRect, destRect, null)
                // Both callers pass true, so the source bitmap is freed right after it is drawn.
                if (needRecycle) {
                    bmp.recycle()
                }
                val output = ByteArrayOutputStream()
                // JPEG at quality 50 keeps the thumbnail data small; bm is freed once its bytes
                // are in the stream.
                bm.compress(Bitmap.CompressFormat.JPEG, 50, output)
                bm.recycle()
                val result = output.toByteArray()
                try {
                    output.close()
                    return result
                } catch (e: Exception) {
                    // Retry using the source height for both sides
                    iBmpDestH = bmp.height
                    iBmpDestW = bmp.height
                }
            }
        }
    }
}
