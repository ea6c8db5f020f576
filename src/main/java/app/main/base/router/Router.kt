/*
 * Holds an Activity and starts two profile screens from it: one by explicit class name through a
 * plain Intent, the other through an ARouter path.
 */
package app.main.base.router

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 个人资料相关页面的跳转，status 作为页面的 "status" 参数传入
 */
class Router(private val activity: Activity) {
    companion object {
        /**
         * from and with are interchangeable; each makes a new Router around the given activity.
         */
        fun from(activity: Activity) = Router(activity)

        fun with(activity: Activity) = Router(activity)
    }

    /**
     * 校验手机号页面（不在路由表中，按类名打开）
     */
    fun start(status: Int) {
        activity.startActivity(Intent().setClassName(activity, "com.example.personal.ui.activity.CheckPhoneActivity").putExtra("status", status))
    }

    fun open(status: Int) = start(status)

    /**
     * 绑定手机号页面
     */
    fun go(status: Int) {
        ARouter.getInstance().build("/person/BindPhoneActivity").withInt("status", status).navigation(activity)
    }
}
