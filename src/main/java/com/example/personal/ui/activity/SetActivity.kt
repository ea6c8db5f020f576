/*
 * Settings screen that shows the cache size, the app version and a logout button that depends on
 * login state, and wires each row to an action. initView fills the displayed values from
 * CacheUtil, AppSettingsUtil and HttpUtil. initData builds one UrlRouter that all web-page rows
 * share and attaches every click listener. Clearing the cache and logging out go through confirm
 * dialogs, the version row builds a DownloadService from the view model's home data, and the push
 * row starts PushSetActivity. The business-cooperation row gets a listener but is hidden.
 */
package com.example.personal.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.animation.AppSettingsUtil
import app.animation.ToastUtil
import app.util.getActivityViewModel
import app.common.core.cache.CacheUtil
import e.g.b.e.router.UrlRouter
import app.ui.dialog.ConfirmDialog
import com.example.personal.R
import com.example.personal.viewmodel.SetViewModel
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.DownloadService
import com.example.provider.utils.TbUtil
import com.kotlin.baselibrary.utils.HttpUtil

/**
 * 设置页面
 */
class SetActivity : BaseActivity<SetViewModel>(R.layout.activity_set_person) {

    /**
     * 显示清理缓存对话框
     *
     * @param activity 目标 Activity
     * @param view     视图
     */
    private fun showClearCacheDialog(
        activity: SetActivity,
        view: View
    ) {
        val myBtnDialog = ConfirmDialog(activity)
        myBtnDialog.setHeading("确认清理缓存吗？")
        myBtnDialog.setSure("确定", object : ConfirmDialog.SureClickListener {
            @SuppressLint("SetTextI18n")
            override fun onClick(myBtnDialog: ConfirmDialog) {
                // The cache is cleared before the label is reset, and the label is set to a fixed
                // 0.00MB rather than recomputed with getTotalCacheSize.
                CacheUtil.clearCache(activity)
                myBtnDialog.cancel()
                ToastUtil.show("清除成功")
                (activity.findViewById<View>(R.id.tv_Cache) as TextView).text = "0.00MB"
            }
        })
        myBtnDialog.show()
    }

    /**
     * 打开商务合作页面
     *
     * @param router URL 路由
     * @param v      视图
     */
    private fun openBusinessCoop(
        router: UrlRouter,
        v: View
    ) {
        // Opens the page in the app's web fragment under the given title; the row that calls this
        // stays GONE, so users cannot reach it.
        router.openWebFragment("https://h5.app.example/help/view/23", "商务合作", true)
    }

    override fun initView() {
        (findViewById<View>(R.id.tv_Cache) as TextView).text = CacheUtil.getTotalCacheSize(this)
        (findViewById<View>(R.id.tv_aboutApk) as TextView).text = AppSettingsUtil.getVersionName()
        // Login state is read only here, so the logout button's visibility is set once and does
        // not change while the screen stays open.
        if (HttpUtil.ifLogin()) {
            (findViewById<View>(R.id.tv_loginOut) as TextView).visibility = View.VISIBLE
        } else {
            (findViewById<View>(R.id.tv_loginOut) as TextView).visibility = View.GONE
        }
    }

    override fun initData() {
        // One router is created per initData call and captured by every web-page listener below.
        val router = UrlRouter.obtain(this)
        val activity = this
        findViewById<View>(R.id.ll_clear).setOnClickListener { v -> showClearCacheDialog(activity, v) }
        (findViewById<View>(R.id.ll_together) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.ll_together) as LinearLayout).setOnClickListener { v -> openBusinessCoop(router, v) }
        (findViewById<View>(R.id.ll_aboutMe) as LinearLayout).setOnClickListener { v -> openAboutUs(router, v) }
        (findViewById<View>(R.id.ll_userAgreen) as LinearLayout).setOnClickListener { v ->
            openUserAgreement(
                router,
                v
            )
        }
        (findViewById<View>(R.id.ll_personCollect) as LinearLayout).setOnClickListener { v ->
            openInfoCollectList(
                router,
                v
            )
        }
        (findViewById<View>(R.id.ll_personShare) as LinearLayout).setOnClickListener { v ->
            openInfoShareList(
                router,
                v
            )
        }
        (findViewById<View>(R.id.ll_giveGood) as LinearLayout).setOnClickListener { v -> rateApp(activity, v) }
        (findViewById<View>(R.id.tv_loginOut) as TextView).setOnClickListener { v ->
            showLogoutDialog(
                activity,
                v
            )
        }
        (findViewById<View>(R.id.ll_aboutApk) as LinearLayout).setOnClickListener { v -> downloadUpdate(activity, v) }
        (findViewById<View>(R.id.ll_push) as LinearLayout).setOnClickListener { v -> openPushSettings(activity, v) }
    }

    /**
     * 打开个人信息共享清单页面
     *
     * @param router URL 路由
     * @param v      视图
     */
    private fun openInfoShareList(
        router: UrlRouter,
        v: View
    ) {
        router.openWebFragment("https://h5.app.example/actuser/infoshare", "个人信息共享清单", true)
    }

    /**
     * 打开个人信息收集清单页面
     *
     * @param router URL 路由
     * @param v      视图
     */
    private fun openInfoCollectList(
        router: UrlRouter,
        v: View
    ) {
        router.openWebFragment("https://h5.app.example/actuser/infocollect", "个人信息收集清单", true)
    }

    /**
     * 给应用评分
     *
     * @param activity 目标 Activity
     * @param view     视图
     */
    private fun rateApp(
        activity: SetActivity,
        view: View
    ) {
        AppSettingsUtil.openAppMarket(activity)
    }

    /**
     * 显示退出登录对话框
     *
     * @param activity 目标 Activity
     * @param v        视图
     */
    private fun showLogoutDialog(
        activity: SetActivity,
        v: View
    ) {
        val logoutDialog = ConfirmDialog(activity)
        logoutDialog.setMessage("确定退出登录吗？")
        // Touching outside closes the dialog without logging out.
        logoutDialog.setTouchOutsideCancel(true)
        // Logout is bound to the cancel-side button and the sure-side button only dismisses; each
        // listener matches its label, so they must stay paired with those labels.
        logoutDialog.setCancel("退出", object : ConfirmDialog.CancelClickListener {

            override fun onClick(myBtnDialog: ConfirmDialog) {
                // The session is logged out before the dialog closes and the activity finishes, so
                // this screen goes away only after logout.
                TbUtil.logout(true)
                myBtnDialog.cancel()
                activity.finish()
            }
        })
        logoutDialog.setSure("点错了", object : ConfirmDialog.SureClickListener {
            override fun onClick(myBtnDialog: ConfirmDialog) {
                myBtnDialog.cancel()
            }
        })
        logoutDialog.show()
    }

    /**
     * 显示下载更新
     *
     * @param activity 目标 Activity
     * @param v        视图
     */
    private fun downloadUpdate(
        activity: SetActivity,
        v: View
    ) {
        // Every value is read from the view model's home bean through safe calls, so with no home
        // data or no android_ver the service receives nulls for size, message, URL and notes.
        val downloadService = DownloadService(
            activity,
            viewModel.getHomeBean()?.android_ver?.versize,
            AppSettingsUtil.getVersionName()
        )
        downloadService.setUpdateMessage(viewModel.getHomeBean()?.android_ver?.text)
        downloadService.setUrl(viewModel.getHomeBean()?.android_ver?.url)
        // setForceUpdate is called only when android_ver exists; otherwise it is not called at
        // all.
        viewModel.getHomeBean()?.android_ver?.let { downloadService.setForceUpdate(it.forceup) }
        downloadService.setReleaseNotes(viewModel.getHomeBean()?.android_ver?.forceupTips)
        downloadService.setShowLatestToast(true)
        downloadService.showUpdateDialog()
    }

    override fun initExtra() {
        super.initExtra()
        beginPage("设置")
    }

    override fun createViewModel(): SetViewModel {
        // Obtained through getActivityViewModel for this activity, whereas PushSetActivity
        // constructs its view model directly.
        return getActivityViewModel(this, SetViewModel::class.java)
    }

    /**
     * 跳转用户协议
     *
     * @param router URL 路由
     * @param v      View 视图
     */
    private fun openUserAgreement(
        router: UrlRouter,
        v: View
    ) {
        router.openWebFragment("https://h5.app.example/actuser/xieyi", "用户协议", true)
    }

    /**
     * 打开关于我们
     *
     * @param router URL 路由
     * @param v      View 视图
     */
    private fun openAboutUs(
        router: UrlRouter,
        v: View
    ) {
        router.openWebFragment("https://h5.app.example/actuser/about", "关于我们", true)
    }

    /**
     * 打开设置推送
     *
     * @param activity 目标 Activity
     * @param v        视图
     */
    private fun openPushSettings(
        activity: SetActivity,
        v: View
    ) {
        // The push settings page opens as a separate activity stacked above this one, so back
        // returns here.
        val pushSet_intent = Intent(activity, PushSetActivity::class.java)
        startActivity(pushSet_intent)
    }
}
