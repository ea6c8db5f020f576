/*
 * Logs the outcome of a push-service bind through Logger, with the response on success and the
 * error code and message on failure.
 */
package com.taldalia.fensigou.ui.activity

import com.alibaba.sdk.android.push.CommonCallback
import app.animation.Logger

class LoggingBindCallback : CommonCallback {
    override fun onSuccess(response: String?) {
        Logger.debug("绑定成功:$response")
    }

    override fun onFailed(errorCode: String?, errorMessage: String?) {
        Logger.debug("绑定失败:$errorCode--$errorMessage")
    }
}
