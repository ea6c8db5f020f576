package app.core

import app.animation.Logger
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.kotlin.baselibrary.BaseApplication

/**
 * Sets up the push service once the user has agreed to the terms; its device id becomes the
 * push id sent with every request.
 */
class PushInitializer {
    fun initPlatforms() {
        val context = BaseApplication.getGlobalContext()
        PushServiceFactory.init(context)
        PushServiceFactory.getCloudPushService().register(context, object : CommonCallback {
            override fun onSuccess(response: String?) {
                Logger.d("推送注册成功：$response")
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
                Logger.d("推送注册失败：$errorCode $errorMessage")
            }
        })
    }
}
