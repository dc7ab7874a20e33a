/*
 * Maps a network Throwable to a user-facing message and a status code. handleError logs the error
 * and chooses a message by exception type. It shows a toast only when no server code was set, and
 * returns the message. A 401 server error also clears the stored token and opens the login screen.
 * handleErrorCode returns only the server code, or 0 for any other error.
 */
package com.jalberia.blackmarket.net.error

import android.content.Context
import android.content.Intent
import android.util.Log
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.util.PreferenceUtils
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.login.LoginActivity
import java.net.ConnectException
import java.net.SocketTimeoutException

class ErrorHanding {
    companion object {
        fun handleError(e: Throwable, context: Context): String {
            Log.e("Handle Error : ", e.toString())
            var code = 0
            var errorMsg = "网络中断，请检查您的网络状态"
            // A server error keeps its own message and code, and it is not toasted. For example,
            // ServerException(500, "x") returns "x" with no toast.
            if (e is ServerException) {
                errorMsg = e.message
                code = e.code
                // On 401, the token is cleared both in memory and in preferences before the login
                // screen is opened, and an empty message is returned.
                if (e.code == 401) {
                    BlackMarketApplication.requireInstance().token = null
                    PreferenceUtils.remove("token")
                    context.startActivity(Intent(context, LoginActivity::class.java))
                    errorMsg = ""
                }
            } else if (e is SocketTimeoutException) {
                // A timeout sets an empty message; because code stays 0, the toast is still shown,
                // with empty text.
                errorMsg = ""
            } else if (e is ConnectException || e is NetworkConnectionException) {
                errorMsg = "网络中断，请检查您的网络状态"
            } else {
                errorMsg = "网络出差错了！"
            }
            // Only non-server errors leave code at 0, so only they reach the toast.
            if (code == 0) {
                ToastUtils.show(BlackMarketApplication.requireInstance(), errorMsg)
            }
            return errorMsg
        }

        fun handleErrorCode(e: Throwable, context: Context): Int {
            Log.e("Handle Error : ", e.message)
            var code = 0
            if (e is ServerException) {
                code = e.code
            }
            return code
        }
    }
}
