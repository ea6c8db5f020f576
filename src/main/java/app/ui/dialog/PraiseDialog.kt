/*
 * Shows a rating prompt that slides in from the top and leaves with a slide-up rotation. The close
 * icon, the cancel text and the back key all start that same exit animation with animatorListener,
 * whose onAnimationEnd calls cancel(), so the dialog closes only once the animation ends. The rate
 * button opens the app settings screen and leaves the dialog open.
 */
package app.ui.dialog

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.animation.AppSettingsUtil
import app.animation.ViewAnimations
import app.dialog2.BaseDialog
import com.example.provider.R

// 定义 PraiseDialog 类，继承自 BaseDialog，用于显示好评提示弹窗
class PraiseDialog(mContext: Context) : BaseDialog(mContext, R.style.CustomDialog) {

    // 上下文对象，用于处理操作和动画逻辑
    val hostContext: Context = mContext

    override fun getLayoutId(): Int {
        return R.layout.dialog_praise  // 返回好评弹窗的布局文件ID
    }

    // 关闭弹窗时执行相应逻辑
    override fun cancel() {
        super.cancel()
    }

    // 初始化弹窗配置
    override fun initConfig(f: Float, i: Int) {
        // The second value passed in by the base class is always replaced with -1; the first value
        // is forwarded unchanged.
        super.initConfig(f, -1)  // 第二个参数固定为 -1
    }

    // 初始化视图和事件监听器
    override fun initViews() {
        applyImgAnimationOut()  // 应用弹窗动画

        // 设置关闭按钮的点击事件
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Passes both the content and background layouts plus the window and its layout
            // params, so the animation can move all of them; the dialog is closed later by
            // animatorListener, not here.
            ViewAnimations().slideUpRotate(
                hostContext, findViewById<LinearLayout>(R.id.ll_praise), animatorListener,
                getLayoutParams(), getDialogWindow(), findViewById<LinearLayout>(R.id.ll_praise_bg)
            )  // 播放动画，关闭弹窗
        }

        // 取消按钮点击事件
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            ViewAnimations().slideUpRotate(
                hostContext, findViewById<LinearLayout>(R.id.ll_praise), animatorListener,
                getLayoutParams(), getDialogWindow(), findViewById<LinearLayout>(R.id.ll_praise_bg)
            )  // 播放动画，关闭弹窗
        }

        // 设置去评分按钮点击事件
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The cast needs the dialog to be built with an Activity; any other Context throws
            // ClassCastException on click.
            AppSettingsUtil.openAppSettings(hostContext as Activity)  // 打开应用设置页面
        }

        // 初始化弹窗显示动画
        ViewAnimations().slideInFromTop(findViewById<LinearLayout>(R.id.ll_praise))
    }

    // 动画监听器，当动画结束时执行取消操作
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // 动画开始时的处理（暂无操作）
        }

        // The only path by which the close icon, the cancel text and the back key reach cancel().
        override fun onAnimationEnd(animation: Animator) {
            // 动画结束时关闭弹窗
            this@PraiseDialog.cancel()
        }

        override fun onAnimationCancel(animation: Animator) {
            // 动画取消时的处理（暂无操作）
        }

        override fun onAnimationRepeat(animation: Animator) {
            // 动画重复时的处理（暂无操作）
        }
    }

    // 当点击返回键时执行弹窗的动画关闭效果
    override fun onBackPressed() {
        // Replaces the default back handling, so back no longer dismisses at once and instead
        // waits for the exit animation to end.
        ViewAnimations().slideUpRotate(
            hostContext, findViewById<LinearLayout>(R.id.ll_praise), animatorListener,
            getLayoutParams(), getDialogWindow(), findViewById<LinearLayout>(R.id.ll_praise_bg)
        )  // 播放关闭弹窗动画
    }

    // 重写显示时的处理（默认行为）
    override fun onStart() {
        super.onStart()  // 调用父类的 onStart 方法
    }
}
