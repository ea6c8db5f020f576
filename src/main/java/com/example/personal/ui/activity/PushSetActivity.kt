/*
 * Shows the user's push-notification settings as a column of switches and keeps them in step with
 * PushSetViewModel. When the observed push list arrives, each entry is inflated into a row plus a
 * divider line and appended to a container, and 300 ms later a placeholder view fades out and
 * leaves the layout. Tapping a switch checks system notification permission and login state, then
 * asks the view model to update the setting and flips the cached entry, or else sends the user to
 * log in or to enable notifications. Replies from the view model show as a tip dialog, and
 * onResume shows whether notifications are on at system level.
 */
package com.example.personal.ui.activity

import android.animation.Animator
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import app.net.intercept.NetworkTypes
import app.animation.ViewAnimations
import app.push.model.SetPushBean
import app.net.api.BaseViewDefaults
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.TipsDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.example.personal.R
import com.example.personal.model.PushListBean
import com.example.personal.viewmodel.PushSetViewModel
import com.example.provider.mvvm.BaseActivity
import com.example.provider.widgets.DividerItemDecoration
import com.kotlin.baselibrary.utils.HttpUtil

/**
 * 推送设置页面
 */
class PushSetActivity : BaseActivity<PushSetViewModel>(R.layout.activity_pushset) {


    /**
     * Handler() binds to the looper of the thread building the activity, which is the main thread,
     * so the delayed hide runs on the UI thread.
     */
    private val handler = Handler()
    /**
     * Held in one field so the same Runnable is both posted in showPushList and removed in
     * onDestroy; removeCallbacks only matches that same instance.
     */
    private val hidePlaceTask = Runnable { hidePlaceView(this) }

    /**
     * 隐藏占位视图
     *
     * @param activity 目标 Activity
     */
    private fun hidePlaceView(activity: PushSetActivity) {
        val animations = ViewAnimations()
        val basketView = activity.findViewById<View>(R.id.view_place)
        animations.fadeOut(basketView, object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {}

            // Setting GONE only after the fade ends lets the animation play fully before the view
            // stops taking layout space.
            override fun onAnimationEnd(animation: Animator) {
                activity.findViewById<View>(R.id.view_place).visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * 展示推送列表
     *
     * @param activity 目标 Activity
     * @param pushList 推送设置列表
     */
    private fun showPushList(
        activity: PushSetActivity,
        pushList: List<PushListBean>
    ) {
        // The running index gives each row a distinct tag and the position used to index
        // viewModel.pushList, so rows must stay in the same order as pushList.
        var i = 0
        for (pushListBean in pushList) {
            val showview = View.inflate(activity, R.layout.item_pushset, null)
            // For example, the third entry gets index 2 and the tag ImgShowview2.
            showview.tag = "ImgShowview$i"
            (showview.findViewById<View>(R.id.tv_title) as TextView).text =
                pushListBean.title
            (showview.findViewById<View>(R.id.st_pustSet) as Switch).isChecked =
                pushListBean.id == 1
            // Copied into a val so each click lambda keeps its own row index rather than reading
            // the counter after later increments.
            val position = i
            (showview.findViewById<View>(R.id.st_pustSet) as Switch).setOnClickListener {
                togglePush(
                    showview,
                    pushListBean,
                    activity,
                    position,
                    it
                )
            }
            val viewLine =
                View.inflate(activity, R.layout.view_line, null)
            // Each entry appends two children, its row and then a divider, to whatever ll_setList
            // already holds; nothing here clears the container first.
            activity.findViewById<LinearLayout>(R.id.ll_setList).addView(showview)
            activity.findViewById<LinearLayout>(R.id.ll_setList).addView(viewLine)
            i++
        }
        activity.hideLoading()
        activity.findViewById<LinearLayout>(R.id.ll_setList).viewTreeObserver
            .addOnGlobalLayoutListener { doNothing() }
        // Posted after the loading indicator is hidden, so the placeholder starts fading 300 ms
        // after the rows are added.
        handler.postDelayed(hidePlaceTask, 300)
    }

    /**
     * Runs on a switch click, after the platform has already toggled the switch, so it first
     * resets the switch to the cached state. The switch only changes when notifications are
     * enabled and the user is logged in: the view model is sent the current id and name, then the
     * cached id is flipped and the switch redrawn from it. For example, id 1 is sent, the cached
     * id becomes 0, and the switch shows off.
     */
    private fun togglePush(
        showview: View, pushListBean: PushListBean,
        activity: PushSetActivity, position: Int, view: View
    ) {
        (showview.findViewById<View>(R.id.st_pustSet) as Switch).isChecked =
            pushListBean.id == 1
        // 判断是否已开启通知权限
        if (NetworkTypes.isNotificationEnabled(activity)) {
            // 已经登录
            if (HttpUtil.ifLogin()) {
                viewModel.updateUserPush(
                    pushListBean.id.toString(),
                    pushListBean.name, position
                )
                // Any id other than 1 flips to 1, so a cached 0 or 2 both turn the switch on.
                if (viewModel.pushList.value!![position].id == 1) {
                    viewModel.pushList.value!![position].id = 0
                } else {
                    viewModel.pushList.value!![position].id = 1
                }
                (showview.findViewById<View>(R.id.st_pustSet) as Switch).isChecked =
                    viewModel.pushList.value!![position].id == 1
            } else {
                // When not logged in, only the login screen is opened by its ARouter path, and the
                // switch stays at the state reset above.
                ARouter.getInstance().build("/person/LoginActivity").navigation()
            }
        } else {
            // When permission is off, a confirm dialog offers to open the system notification
            // settings; onResume refreshes the status text when the user comes back.
            val myBtnDialog = ConfirmDialog(activity)
            myBtnDialog.setMessage("开启权限才能继续操作")
            myBtnDialog.setSure("去开启", object : ConfirmDialog.SureClickListener {

                override fun onClick(myBtnDialog: ConfirmDialog) {
                    NetworkTypes.openNotificationSettings(activity)
                    myBtnDialog.cancel()
                }
            })
            myBtnDialog.show()
        }
    }

    private fun showMessageDialog(
        activity: PushSetActivity,
        tipsResult: SetPushBean
    ) {
        // TextUtils.isEmpty is true for both null and empty strings, so either case shows no
        // dialog.
        if (!TextUtils.isEmpty(tipsResult.result)) {
            val dialog = TipsDialog(activity)
            dialog.setMessage(tipsResult.result)
            dialog.setSureWithCallback("我知道了") { shownDialog -> dismissDialog(shownDialog) }
            dialog.show()
        }
    }

    /**
     * 关闭提示对话框
     *
     * @param dialog 提示对话框
     */
    private fun dismissDialog(dialog: TipsDialog) {
        dialog.cancel()
    }

    /**
     * 打开通知设置
     *
     * @param activity 目标 Activity
     * @param view     视图
     */
    private fun openNotificationSettings(
        activity: PushSetActivity,
        view: View
    ) {
        NetworkTypes.openNotificationSettings(activity)
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        val divider = DividerItemDecoration(this, 1, R.color.appbg__color, 0.5f)
        divider.setShowFirstDivider(false)
        divider.setShowLastDivider(false)
        BaseViewDefaults.callDefaults(this)
        // Starts loading the push list; the rows are drawn by the observer that initData registers
        // on pushList.
        viewModel.loadPushList()
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        val activity = this
        viewModel.pushList.observe(this) { pushList -> showPushList(activity, pushList) }
        viewModel.pushResult.observe(this) { tipsResult -> showMessageDialog(activity, tipsResult) }
        findViewById<View>(R.id.tv_setPush).setOnClickListener { view -> openNotificationSettings(activity, view) }
    }

    override fun initExtra() {
        super.initExtra()
        viewModel.bindActivity(this)
        beginPage("推送设置")
    }

    override fun onDestroy() {
        // Drops a pending hide so it cannot run against this activity's views after it is
        // destroyed.
        handler.removeCallbacks(hidePlaceTask)
        super.onDestroy()
    }

    /**
     * 根据通知权限刷新状态显示
     */
    override fun onResume() {
        super.onResume()
        // Checked on every resume so the status text updates after the user returns from the
        // system settings opened by tv_setPush or by the permission dialog.
        if (NetworkTypes.isNotificationEnabled(this)) {
            findViewById<View>(R.id.tv_setPush).visibility = View.GONE
            findViewById<View>(R.id.tv_pushDes).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_des).text = "系统已开启"
        } else {
            findViewById<View>(R.id.tv_setPush).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_pushDes).visibility = View.GONE
            findViewById<TextView>(R.id.tv_des).text = "系统已关闭"
        }
    }

    override fun createViewModel(): PushSetViewModel {
        return PushSetViewModel()
    }

    /**
     * 默认空操作
     */
    private fun doNothing() {
        // 空实现
    }
}
