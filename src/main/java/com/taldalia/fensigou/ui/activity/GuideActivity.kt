/*
 * Runs a two-page guide pager. Each page change swaps the indicator dots for the enter button on
 * the second page and back again. initExtra shows a UserAgreementDialog and prepares a loading
 * dialog. Tapping the enter button goes straight to MainActivity when HttpUtil.pushId is set.
 * Otherwise it shows the loading dialog and schedules pushIdRetryTask to do the same after 2
 * seconds, and onDestroy removes that pending task.
 */
package com.taldalia.fensigou.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.animation.Logger
import app.core.IndicatorDots
import app.ui.dialog.LoadingDialog
import app.ui.dialog.UserAgreementDialog
import app.util.getActivityViewModel
import com.example.provider.common.ProviderConstant
import com.example.provider.mvvm.BaseActivity
import com.example.provider.utils.TbUtil
import com.example.provider.utils.ViewUtil
import com.example.provider.viewmodel.DemoViewModel
import com.kotlin.baselibrary.utils.HttpUtil
import com.taldalia.fensigou.R
import com.taldalia.fensigou.adapter.GuideVpAdapter
import app.statusbar.StatusBarHelper

class GuideActivity : BaseActivity<DemoViewModel>(2131427366) {

    private var appListDialog: UserAgreementDialog? = null
    private var loadingDialog2: LoadingDialog? = null

    lateinit var mViewSwitchHelper: IndicatorDots

    override fun initView() {
        TbUtil.logout(false)
        guideImageIds.add(2131558467)
        guideImageIds.add(2131558468)

        vpAdapter = GuideVpAdapter(this, guideImageIds)

        mViewSwitchHelper = IndicatorDots(
            this,
            findViewById<LinearLayout>(R.id.del_indoc),
            resources.getDrawable(2131165495),
            resources.getDrawable(2131165372)
        )
        // Two dots for the two images, with the first selected to match the pager's starting
        // position.
        mViewSwitchHelper.reset(guideImageIds.size, 0)

        findViewById<ViewPager>(R.id.vp_content).setAdapter(vpAdapter)

    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_toMain).setOnClickListener { onEnterMainClick(it) }


        findViewById<ViewPager>(R.id.vp_content).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {

                // Position 1 is the second page, which with the two ids above is also the last.
                // The check is a fixed number and does not follow guideImageIds.size.
                if (position == 1) {
                    findViewById<LinearLayout>(R.id.del_indoc).setVisibility(View.GONE)
                    findViewById<ImageView>(R.id.iv_toMain).setVisibility(View.VISIBLE)
                } else {
                    findViewById<ImageView>(R.id.iv_toMain).setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.del_indoc).setVisibility(View.VISIBLE)
                }

                mViewSwitchHelper.select(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })


    }

    /**
     * Property initializers run at construction, so this list exists before initView adds to it,
     * even though it is declared below.
     */
    private val guideImageIds: MutableList<Int> = ArrayList()
    lateinit var vpAdapter: GuideVpAdapter

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * which is the main thread.
     */
    private var handler = Handler()
    //检查pushid的任务
    @SuppressLint("SetTextI18n")
    private var pushIdRetryTask = Runnable {
        // Calls goToMain without checking pushId again, so the app proceeds after the delay
        // whether or not an id arrived.
        Logger.d("等待完获取的pushid隐藏")
        //进入MainActivity
        goToMain()
    }


    override fun initExtra() {
        super.initExtra()
        appListDialog = UserAgreementDialog(this)
        appListDialog?.show()
        appListDialog?.setSureClickListener(GuideAppListPermissionListener())

        beginPage("引导页")

        // Created here but shown only in onEnterMainClick, and onPause hides it.
        loadingDialog2 = LoadingDialog(this, false)
        loadingDialog2?.setMessage("正在初始化...")
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so the closing transition fades in and out instead of using
        // the default animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun initBar() {
        StatusBarHelper.with(this).init()
    }

    override fun createViewModel(): DemoViewModel {
        return getActivityViewModel(this, DemoViewModel::class.java)
    }

    override fun onDestroy() {
        appListDialog?.cancel()
        // Removing the pending task keeps goToMain from starting MainActivity after this activity
        // is destroyed.
        handler.removeCallbacks(pushIdRetryTask)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        loadingDialog2?.hideLoading()
    }

    /**
     * 点击进入APP
     */
    fun onEnterMainClick(v: View) {
        // A click is acted on only when ViewUtil.isTimeToClick() returns true.
        if (ViewUtil.isTimeToClick()) {
            //判断有没有获取到pushid，有则直接进入首页，没有则显示加载并延迟进入。
            if (TextUtils.isEmpty(HttpUtil.pushId)) {
                loadingDialog2?.showDialog()
                Logger.d("未获取的pushid:" + HttpUtil.pushId)
                handler.postDelayed(pushIdRetryTask, 2000)
            } else {
                Logger.d("获取的pushid:" + HttpUtil.pushId)
                goToMain()
            }
        }
    }

    private fun goToMain() {
        // Sets the first-to-app flag to false before leaving, and finish then removes the guide
        // from the back stack.
        ProviderConstant.setIsFirstToApp(false)
        startActivity(Intent(this@GuideActivity, MainActivity::class.java))
        finish()
    }
}
