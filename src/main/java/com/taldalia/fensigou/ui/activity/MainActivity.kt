/*
 * Hosts the main screen. A bottom navigation bar switches among four fragments built once in
 * initView and a web fragment built on first use. All of them sit in fl_content and are toggled by
 * hide and show, so each keeps its state. switchFragment only builds a transaction and records the
 * new current fragment, so every caller must commit it. initExtra runs start-up checks that can
 * open a device id prompt, clear the cache, or open a prompt after an abnormal exit, with flags in
 * ProviderConstant deciding what appears; back presses need a second press within two seconds to
 * close all activities.
 */
package com.taldalia.fensigou.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.personal.ui.fragment.MineFragment
import com.example.provider.common.ProviderConstant
import com.example.provider.mvvm.BaseActivity
import com.example.provider.ui.fragment.WebFragment
import com.kotlin.baselibrary.bean.MessageEvent
import com.kotlin.baselibrary.common.AppManager
import com.kotlin.baselibrary.common.BaseConstant
import com.taldalia.fensigou.R
import com.taldalia.fensigou.ui.fragment.ClassifyFragment
import com.taldalia.fensigou.ui.fragment.FansFragment
import com.taldalia.fensigou.ui.fragment.HomeFragment
import com.taldalia.fensigou.viewmodel.MainViewModel
import com.taldalia.fensigou.widgets.BottomNavigateBar
import com.ta.utdid2.device.UTDevice
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import app.common.core.cache.CacheUtil
import e.g.b.e.router.UrlRouter
import app.ui.dialog.ConfirmDialog
import app.net.api.BaseView
import app.util.getActivityViewModel
import app.animation.AppSettingsUtil
import app.animation.Logger
import app.animation.ToastUtil

/**
 * 主界面
 */
@Route(path = "/main/MainActivity")
class MainActivity : BaseActivity<MainViewModel>(R.layout.activity_main) {
    override fun createViewModel(): MainViewModel = getActivityViewModel(MainViewModel::class.java)

    // 用户存储fragment
    private lateinit var rxPermissions: RxPermissions
    /**
     * Created once in initView and reused on every later tab switch, so switching back shows the
     * same instance with its state.
     */
    private var homeFragment: HomeFragment? = null
    private var classifyFragment: ClassifyFragment? = null
    private var fansFragment: FansFragment? = null
    private var mineFragment: MineFragment? = null
    /**
     * Stays null until the first "center" selection, which builds it from that selection's url;
     * later selections reuse it and ignore any new url.
     */
    private var webFragment: WebFragment? = null

    //当前的fragment
    private var currentFragment: Fragment? = null

    // 记录 首次点击时刻
    private var lastBackPressTime: Long = 0

    override fun initView() {
        // The not-null assertion requires splashLive to hold a value before initView runs; the
        // next two fragments use safe calls and receive null fields when it is empty.
        homeFragment = HomeFragment.factory.newInstance(viewModel.splashLive.value!!)
        classifyFragment = ClassifyFragment()
        fansFragment = FansFragment.FACTORY.newInstance(viewModel.splashLive.value?.fansquan)
        mineFragment = MineFragment.newInstance(viewModel.splashLive.value?.user_head_bg)

        // Home is shown first, and this call also sets currentFragment so later switches know what
        // to hide.
        switchFragment(homeFragment!!).commit()

        // Stores the device id from UTDevice in the shared BaseConstant.
        BaseConstant.utdid = UTDevice.getUtdid(this)
    }


    override fun initData() {
        findViewById<BottomNavigateBar>(R.id.bottomBar).setSelectBarListener(object : BottomNavigateBar.SelectBarListener{
            override fun selectBar(name: String, url: String) {
                // Names other than the five below are ignored, leaving the current fragment on
                // screen.
                when(name){
                    "home" -> {
                        if (homeFragment != null) {
                            switchFragment(homeFragment!!).commit()
                        }
                    }

                    "list" -> {
                        if (classifyFragment != null) {
                            switchFragment(classifyFragment!!).commit()
                        }
                    }

                    "fans" -> {
                        if (fansFragment != null) {
                            switchFragment(fansFragment!!).commit()
                        }
                    }

                    "user" -> {
                        if (mineFragment != null) {
                            switchFragment(mineFragment!!).commit()
                        }
                    }

                    "center" -> {
                        // Both branches commit the same switch; only the first call creates the
                        // fragment.
                        if (webFragment == null) {
                            webFragment =
                                WebFragment.newInstance(
                                    url,
                                    showBar = false, noVpLoad = true
                                )
                            switchFragment(webFragment!!).commit()
                        } else {
                            switchFragment(webFragment!!).commit()
                        }
                    }
                }
            }

        })

    }

    //进行Fragment切换
    private fun switchFragment(fragment: Fragment): FragmentTransaction {
        val beginTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // A fragment not yet in the manager is added with its class simple name as tag, after
        // hiding the current one; on the very first call there is nothing to hide.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                beginTransaction.hide(currentFragment!!)
            }
            beginTransaction.add(
                R.id.fl_content,
                fragment,
                fragment.javaClass.simpleName
            )
        } else {
            // An added fragment is shown only when there is a current one to hide; selecting the
            // current fragment again hides and then shows it, so it stays visible.
            if (currentFragment != null) {
                beginTransaction.hide(currentFragment!!).show(fragment)
            }
        }
        // Updated before the caller commits, so it already names the fragment the pending
        // transaction will show.
        currentFragment = fragment
        return beginTransaction
    }


    override fun initExtra() {
        super.initExtra()
        BaseView.BaseViewDefaults.callDefaults(this, fitWindow = false)
        // Must be set before requestPhoneState runs, since that method uses it.
        rxPermissions = RxPermissions(this)
        // 首页_权限_手机设备号
        Logger.d("这个权限 是否被禁用或已允许" + ProviderConstant.isHomeQx)
        // The device id prompt appears only while isHomeQx is true and toAppNumber exceeds 3.
        // Choosing cancel leaves the flag unchanged, so the prompt returns on a later start.
        if (ProviderConstant.isHomeQx && BaseConstant.toAppNumber > 3) {
            // 请求设备id
            val dialog = ConfirmDialog(this)
            dialog.setMessage("我们需要获取您的设备id，用于保存区分不同手机的收藏、历史记录等。设备id是加密字符，不会存在信息泄露。请允许。")
            dialog.setCancelText("下次再说")
            dialog.setSure("允许",
                object : ConfirmDialog.SureClickListener {
                    override fun onClick(myBtnDialog: ConfirmDialog) {
                        myBtnDialog.cancel()
                        requestPhoneState()
                    }
                })
            dialog.show()
        }

        // 初始化的时候检查数据缓存
        val cacheSize: Long? = CacheUtil.getCacheSize(this)
        Logger.d("缓存大小：$cacheSize")
        // The limit is 300 * 1024 * 1024 = 314,572,800 bytes; the not-null assertion requires
        // getCacheSize to return a value here.
        if (cacheSize!! > 300 * 1024 * 1024) {
            // 大于300M —— 进行清理；
            CacheUtil.clearCache(this)
        }
        // 上次异常退出
        if (ProviderConstant.appIsException) {
            hideLoading()
            val dialog = ConfirmDialog(this)
            dialog.setMessage("系统检测到您异常退出，是否反馈给客服以便快速为你解决")
            dialog.setCancelText("否")
            dialog.setSure("是",
                object : ConfirmDialog.SureClickListener {
                    override fun onClick(myBtnDialog: ConfirmDialog) {
                        myBtnDialog.cancel()
                        // 开启web
                        UrlRouter.obtain(this@MainActivity)
                            .openWeb("https://h5.shop.example/actuser/outlog", true)
                    }
                })
            dialog.show()
            // Cleared right after showing, whichever button is chosen, so the prompt appears once
            // for each recorded abnormal exit.
            ProviderConstant.appIsException = false
        }
    }

    override fun baseStatus(eventBean: MessageEvent) {
        super.baseStatus(eventBean)
        // Only Hide_Loading gets extra handling here; every other status is left to the parent.
        when (eventBean.status) {
            MessageEvent.Hide_Loading ->  // 隐藏加载动画
                hideLoading()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any toast still on screen, such as the exit hint.
        ToastUtil.cancel()
    }


    /**
     * The empty body means no exit animation from the parent runs for this screen.
     */
    override fun exitAnimation() {
        // 不执行父类的实现
    }

    /**
     * 关闭页面
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed here. lastBackPressTime starts at 0, so the first press only
        // shows the hint. If presses come at 10,000 ms and then 11,500 ms, the gap is 1,500, which
        // is not over 2,000, so the app exits. A press at 12,500 ms instead gives 2,500, which
        // shows the hint again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断双击事件
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                // 提示
                ToastUtil.show("再按一次退出『优选商城』")
                lastBackPressTime = System.currentTimeMillis()
            } else {
                // 退出app
                AppManager.getInstanceLazy().finishAllActivities()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        val toActivity = ProviderConstant.otherToActivity
        // A pending route left in otherToActivity is opened once and then cleared, so returning to
        // this screen does not open it again.
        if (!TextUtils.isEmpty(toActivity)) {
            UrlRouter.obtain(this).handleUrl(this, toActivity, "")
            ProviderConstant.otherToActivity = ""
        }
    }

    //--------------------------------权限的请求---------------------------------
    /**
     * 首页_权限_手机设备号
     */
    @SuppressLint("CheckResult")
    private fun requestPhoneState() {
        // requestEach emits one Permission per requested permission, here only READ_PHONE_STATE,
        // and each one is passed to handlePermissionResult.
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE)
            .subscribe { permission: Permission? ->
                handlePermissionResult(
                    permission!!
                )
            }
    }

    /**
     * 权限的处理
     */
    private fun handlePermissionResult(permission: Permission) {
        // On grant, phoneId takes the first non-empty value among phone id, IMEI and unique id, in
        // that order, and keeps its old value if all three are empty. isHomeQx is then cleared so
        // the prompt is not shown again.
        if (permission.granted) {
            Logger.d("权限:" + permission.name + "允许")
            // 获取手机设备id权限允许
            // 进行保存id
            Logger.d("手机Id：" + AppSettingsUtil.getPhoneId(this))
            Logger.d("手机IMEI：" + AppSettingsUtil.getImei(this))
            Logger.d("手机UniqueID：" + AppSettingsUtil.getUniqueId(this))


            if (!TextUtils.isEmpty(AppSettingsUtil.getPhoneId(this))) {
                BaseConstant.phoneId =
                    AppSettingsUtil.getPhoneId(this)
            } else if (!TextUtils.isEmpty(AppSettingsUtil.getImei(this))) {
                BaseConstant.phoneId =
                    AppSettingsUtil.getImei(this)
            } else if (!TextUtils.isEmpty(AppSettingsUtil.getUniqueId(this))) {
                BaseConstant.phoneId =
                    AppSettingsUtil.getUniqueId(this)
            }

            ProviderConstant.isHomeQx = false
        } else if (permission.shouldShowRequestPermissionRationale) {
            // 进行保存id
            Logger.d("手机Id：" + AppSettingsUtil.getPhoneId(this))
            Logger.d("手机IMEI：" + AppSettingsUtil.getImei(this))
            Logger.d("手机UniqueID：" + AppSettingsUtil.getUniqueId(this))
            if (!TextUtils.isEmpty(AppSettingsUtil.getPhoneId(this))) {
                BaseConstant.phoneId =
                    AppSettingsUtil.getPhoneId(this)
            } else if (!TextUtils.isEmpty(AppSettingsUtil.getImei(this))) {
                BaseConstant.phoneId =
                    AppSettingsUtil.getImei(this)
            } else if (!TextUtils.isEmpty(AppSettingsUtil.getUniqueId(this))) {
                BaseConstant.phoneId =
                    AppSettingsUtil.getUniqueId(this)
            }
        } else {
            // Denied with no rationale to show: no id is stored and the prompt is turned off.
            ProviderConstant.isHomeQx = false
        }
    }


}
