/*
 * Push-service bind callback that ignores both success and failure.
 */
package com.taldalia.fensigou.ui.activity

import com.alibaba.sdk.android.push.CommonCallback

class NoopBindCallback : CommonCallback {
    override fun onSuccess(response: String?) {}

    override fun onFailed(errorCode: String?, errorMessage: String?) {}
}
