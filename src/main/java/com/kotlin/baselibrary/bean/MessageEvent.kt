/*
 * Defines an event message made of a status code plus an optional title and text. The companion
 * object names the status codes it can carry.
 */
package com.kotlin.baselibrary.bean

/**
 * With all defaults, MessageEvent() has status 0, which matches none of the companion codes.
 */
data class MessageEvent(var status: Int=0,var title:String="",var message:String=""){

    companion object {
        val LOGIN_SUC = 1000
        val LOGIN_OUT = 10001
        val Show_Loading = 10002
        val Hide_Loading = 10003
        val cleanCollectGoods = 10004//清除收藏商品
        val cleanCollectStore = 10005//清除收藏店铺
        val orderTopTips = 10006//顶部订单tips
        val LOGIN_ERROE = 10007//异地登陆

        val PUSH_TOACTIVITY= 10008//接收推送要跳转的页面
        val HomeTaoWeb_VISIT= 10009
        val NET_STATUS=10010
        val GetPrice_Suc=10011
        /**
         * Unlike the integer codes, these two are strings, so they fit title or message rather
         * than status.
         */
        val netConnectSuccess="NET_CONNECT_SUCCESS"
        val NETConnectFail="NET_CONNECT_FAIL"
        val TO_Activity=10012
    }

}
