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
     * 清除本地保存的登录信息并通知各页面 (MessageEvent.LOGIN_OUT)；toServer 为 true 时同时请求服务器退出登录
     */
    @JvmStatic
    fun logout(toServer: Boolean) {
        BaseConstant.setLoginBean(null)
        if (toServer) {
            LogoutManager.logout()
        }
        EventBus.getDefault().post(MessageEvent(MessageEvent.LOGIN_OUT))
    }
}
