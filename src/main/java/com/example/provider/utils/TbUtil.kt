/*
 * Logs the user out locally by clearing the stored login and broadcasting LOGIN_OUT over EventBus.
 * When asked, it first calls LogoutManager and leaves the local clearing to that call's callback.
 */
package com.example.provider.utils

import app.logout.LogoutManager
import com.kotlin.baselibrary.bean.MessageEvent
import com.kotlin.baselibrary.common.BaseConstant
import org.greenrobot.eventbus.EventBus

/**
 * 退出登录
 */
object TbUtil {

    /**
     * 清除本地保存的登录信息并通知各页面 (MessageEvent.LOGIN_OUT)；toServer 为 true 时先带着登录信息请求服务器退出登录，请求结束后再清除
     */
    @JvmStatic
    fun logout(toServer: Boolean) {
        // With toServer set, clear is passed as the callback, so the local state is cleared only
        // when LogoutManager.logout invokes it.
        if (toServer) LogoutManager.logout { clear() } else clear()
    }

    private fun clear() {
        // The login is cleared before the event is posted, so subscribers that react to LOGIN_OUT
        // already see the logged-out state.
        BaseConstant.setLoginBean(null)
        EventBus.getDefault().post(MessageEvent(MessageEvent.LOGIN_OUT))
    }
}
