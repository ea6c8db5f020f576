/*
 * Shows the launch screen, fetches a launch ad through SplashViewModel and then routes to the
 * guide screen on a first run or to the main screen otherwise. initView counts launches per app
 * version and then either finishes early or calls loadSplashData, which requests the ad and binds
 * the logged-in user to the push service. The splashData observer sets countdownSeconds and posts
 * countdownTask, which ticks once a second until it opens the next screen. Push extras, deep links
 * and ad clicks all write ProviderConstant.otherToActivity so the next screen can route onward,
 * and finish cancels any pending tick.
 */
package com.taldalia.fensigou.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.example.provider.common.ProviderConstant
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.BCUtil
import com.example.provider.utils.GlideUtil
import com.example.provider.utils.ModelUtil
import com.example.provider.utils.NetUtil
import com.example.provider.widgets.SkinImageView
import com.kotlin.baselibrary.bean.MessageEvent
import com.kotlin.baselibrary.common.BaseConstant
import com.kotlin.baselibrary.utils.HttpUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.ui.view.SplashView
import com.taldalia.fensigou.viewmodel.SplashViewModel
import app.ui.dialog.ConfirmDialog
import app.util.toIntOrZero
import app.util.getActivityViewModel
import app.animation.AppSettingsUtil
import app.animation.DensityUtil
import app.animation.Logger
import app.animation.ToastUtil
import app.core.Navigator
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

@Route(path = "/main/SplashActivity")
class SplashActivity : BaseActivity<SplashViewModel>(R.layout.activity_splash), SplashView {

    /**
     * Created with no argument, so it posts to the looper of the thread that builds the activity;
     * countdownTask is posted here and removed in finish.
     */
    private val handler = Handler()
    /**
     * Seconds left on the skip label; the splashData observer sets it before each countdown
     * starts.
     */
    private var countdownSeconds = 3

    // Counts the skip button down once per second, then leaves the splash screen
    @SuppressLint("SetTextI18n")
    private val countdownTask = object : Runnable {
        override fun run() {
            findViewById<TextView>(R.id.tv_time).text = "跳过 ${countdownSeconds}s"
            // Example: starting at 3, the label reads 3s, 2s and 1s one second apart, and the
            // screen changes on the 1s tick; a start of 1 or less changes screen on the first
            // tick.
            if (countdownSeconds > 1) {
                handler.postDelayed(this, 1000)
                countdownSeconds--
            } else {
                if (ProviderConstant.getIsFirstApp()) {
                    startActivity(Intent(this@SplashActivity, GuideActivity::class.java))
                } else {
                    Navigator.getInstance(this@SplashActivity).openMain()
                }
                finish()
            }
        }
    }

    override fun baseStatus(eventBean: MessageEvent) {
        Logger.debug("获取广播：$eventBean")
        // A proxied network is checked first, so its message wins even when the event also reports
        // a failed connection.
        if (eventBean.status == MessageEvent.NET_STATUS) {
            if (isNetworkProxied(this)) {
                btnDialog?.show()
                btnDialog?.showMessage("当前网络异常")
                hideLoading()
            } else if (eventBean.message == MessageEvent.NETConnectFail) {
                btnDialog?.show()
                btnDialog?.showMessage("当前无网络")
                hideLoading()
            }
        }
    }

    override fun initExtra() {
        super.initExtra()
        // Cleared before the push extra and deep link are read, so a route left from an earlier
        // launch is not reused.
        ProviderConstant.otherToActivity = ""

        // Push extras are read before the deep link, so a deep link handled afterwards can replace
        // the route a push message stored.
        handlePushMessage()
        handleDeepLink()

        if (!ProviderConstant.getIsFirstApp()) {
            BCUtil.init()
        }

        // User data is fetched only when the token is not the literal "token" and splashIfLogin
        // returns false.
        if (HttpUtil.token != "token" && !HttpUtil.splashIfLogin()) {
            Logger.debug("SplashActivity获取的Token:${HttpUtil.token}")
            viewModel.requestUserData()
        }

        beginPage("启动页")
    }

    override fun initBar() {
        ImmersionBar.with(this).init()
    }

    override fun onDestroy() {
        btnDialog?.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun createViewModel(): SplashViewModel {
        return getActivityViewModel(SplashViewModel::class.java)
    }

    override fun finish() {
        // Removing the pending tick stops the countdown from opening a second screen after a skip
        // or an ad click has already navigated.
        handler.removeCallbacks(countdownTask)
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Skipping goes to the same destination as the countdown's last tick.
        findViewById<TextView>(R.id.tv_time).setOnClickListener {
            if (ProviderConstant.getIsFirstApp()) {
                startActivity(Intent(this, GuideActivity::class.java))
            } else {
                Navigator.getInstance(this).openMain()
            }
            finish()
        }

        viewModel.splashData.observe(this) {
            // The skip label stays hidden unless a ready ad is shown.
            findViewById<TextView>(R.id.tv_time).visibility = View.GONE

            val launchAd = it?.LaunchAd
            // With no ad, a countdownSeconds of 1 makes the first tick, 500 ms later, navigate at
            // once.
            if (launchAd == null) {
                countdownSeconds = 1
                handler.postDelayed(countdownTask, 500)
                return@observe
            }

            // The ad is shown only when it is marked ready and this is not a first run, so a first
            // run always goes straight to the guide.
            if (launchAd.ready && !ProviderConstant.getIsFirstApp()) {
                countdownSeconds = toIntOrZero(launchAd.time)
                findViewById<TextView>(R.id.tv_time).text = "跳过 ${countdownSeconds}s"
                findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE

                DensityUtil.getScreenHeight(this)
                findViewById<ImageView>(R.id.iv_botIcon).height
                findViewById<SkinImageView>(R.id.iv_ad).cropType = 0

                Logger.debug("启动图：$launchAd")
                GlideUtil.loadImage(this, ModelUtil.addHttpPrefix(launchAd.img), findViewById<SkinImageView>(R.id.iv_ad))
                findViewById<SkinImageView>(R.id.iv_ad).setOnClickListener {
                    // A click with an empty url does nothing and the countdown keeps running;
                    // otherwise the url is stored for MainActivity to route to.
                    if (!launchAd.url.isNullOrEmpty()) {
                        ProviderConstant.otherToActivity = launchAd.url
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                }
                ProviderConstant.splashImg = launchAd.img
            } else {
                countdownSeconds = 1
                findViewById<TextView>(R.id.tv_time).visibility = View.GONE
            }

            // Both ad branches start the countdown after the same 500 ms delay.
            handler.postDelayed(countdownTask, 500)
        }
    }

    private fun loadSplashData() {
        val screenWidth = DensityUtil.getScreenWidth(this).toString()
        val screenHeight = DensityUtil.getScreenHeight(this).toString()
        // Setting the view here as well covers the retry path in showNetErrorDialog, which calls
        // this method without going through initView.
        viewModel.setView(this)
        viewModel.requestSplashData(screenWidth, screenHeight)

        // Push binding happens only after the first run and only for a logged-in user; any
        // exception from it is logged and does not stop the splash.
        if (!ProviderConstant.getIsFirstApp()) {
            try {
                if (HttpUtil.splashIfLogin()) {
                    BaseConstant.loginBean?.data?.let { loginDataBean ->
                        loginDataBean.info?.let { info ->
                            PushServiceFactory.getCloudPushService().bindAccount(info.id, NoopBindCallback())
                            PushServiceFactory.getCloudPushService().bindPhoneNumber(info.mobile, LoggingBindCallback())
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
        }
    }

    override fun splashQuestOver() {
        btnDialog?.show()
        btnDialog?.showMessage("数据获取失败")
    }

    override fun initView() {
        // Example: after an update the count restarts at 0, and each later launch of the same
        // version adds 1.
        if (BaseConstant.oldVerSionName != AppSettingsUtil.getVersionName()) {
            BaseConstant.toAppNumber = 0
            BaseConstant.oldVerSionName = AppSettingsUtil.getVersionName()
        } else {
            BaseConstant.toAppNumber += 1
        }
        Logger.debug("获取toAppNumber：${BaseConstant.toAppNumber}")

        viewModel.setView(this)
        // When this screen is not the root of its task and no route is waiting, it closes without
        // loading any data.
        if (!isTaskRoot && ProviderConstant.otherToActivity.isNullOrEmpty()) {
            finish()
            return
        }
        loadSplashData()
    }

    override fun showNetErrorDialog() {
        setBtnDialog(ConfirmDialog(this))
        // Back and outside touches cannot dismiss the dialog, so the user must retry or open
        // settings.
        btnDialog?.setCancelable(false)
        btnDialog?.showMessage("网络连接失败")
        btnDialog?.setTouchOutsideCancel(false)
        btnDialog?.setCancel("刷新", object : ConfirmDialog.CancelClickListener {
            override fun onClick(myBtnDialog: ConfirmDialog) {
                // A retry runs only when NetUtil reports a network type other than -1; otherwise
                // the dialog stays open.
                if (NetUtil.getNetworkType(this@SplashActivity) != -1) {
                    myBtnDialog.cancel()
                    loadSplashData()
                } else {
                    ToastUtil.show("当前无网络，请检查网络设置")
                }
            }
        })
        btnDialog?.setSure("设置", object : ConfirmDialog.SureClickListener {
            override fun onClick(myBtnDialog: ConfirmDialog) {
                // Opens the wireless settings screen and leaves the dialog up for a retry on
                // return.
                startActivity(Intent("android.settings.WIRELESS_SETTINGS"))
            }
        })
    }

    override fun showLoading(isShowing: Boolean, isCancelable: Boolean) {}
    override fun hideLoading() {}

    // Remembers the opening link so the next screen can route to it
    private fun handleDeepLink() {
        intent?.data?.let { uri ->
            val type = HttpUtil.decUrlParam(uri.toString(), "param")
            if (type != "web" || type != "taoweb" || type != "nav") {
                ProviderConstant.otherToActivity = uri.toString()
            }
        }
    }

    private fun handlePushMessage() {
        intent?.let {
            Logger.debug("PUSHMSG:" + it.getStringExtra("PUSHMSG"))
            if (!TextUtils.isEmpty(it.getStringExtra("PUSHMSG"))) {
                ProviderConstant.otherToActivity = it.getStringExtra("PUSHMSG") ?: ""
            }
        }
    }
}
