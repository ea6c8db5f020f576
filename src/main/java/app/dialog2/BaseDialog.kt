/*
 * Base for app dialogs: onCreate inflates the subclass layout, sets it as content, runs initConfig
 * and then initViews, so subclass views are set up after the window is configured. initConfig
 * stores the Window and its LayoutParams, docks the dialog to the bottom at full width and picks a
 * height. The animation helpers act on that stored window and do nothing while it is null. show
 * and cancel go through to Dialog only when the context is an Activity that is not finishing, and
 * exceptions from them and from dismiss are printed rather than thrown.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.animation.DensityUtil
import com.kotlin.baselibrary.R

/**
 * 基础对话框抽象类
 *
 * @property mContext 上下文
 */
abstract class BaseDialog(
    private var mContext: Context,
    themeResId: Int
) : Dialog(mContext, themeResId) {

    /**
     * Set only by initConfig, so it stays null until that runs.
     */
    private var window: Window? = null
    @get:JvmName("layoutParams")
    var layoutParams: WindowManager.LayoutParams? = null
    private var displayHeight: Int = 0
    var contentView: View? = null
        private set

    companion object {
        /**
         * -2 matches WindowManager.LayoutParams.WRAP_CONTENT; it is a mutable value shared by
         * every dialog.
         */
        var defaultHeight = -2
    }

    override fun cancel() {
        try {
            mContext?.let {
                // A non-Activity context never reaches super.cancel, so the cancel is silently
                // skipped.
                if (it is Activity && !it.isFinishing) {
                    super.cancel()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            // Stops any running view animation before the window is removed.
            contentView?.clearAnimation()
            super.dismiss()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取当前 Dialog 的 Window 对象
     */
    @get:JvmName("dialogWindow")
    val dialogWindow: Window?
        get() = window

    fun getDialogWindow(): Window? = window

    fun getLayoutParams(): WindowManager.LayoutParams? = layoutParams

    /**
     * Centres the dialog at ratio × the screen width, for example 0.8f.
     */
    fun setWidthRatio(ratio: Float) {
        val window = getWindow()!!
        window.setGravity(Gravity.CENTER)
        // Keeps the current height; on a 1080 px wide screen a ratio of 0.8 gives 864 px.
        window.setLayout((context.resources.displayMetrics.widthPixels * ratio).toInt(), window.attributes.height)
    }

    /**
     * 初始化 Dialog 的配置参数
     * @param backgroundAlpha 高度占屏幕高度的比例，范围 0-1，为 0 时不按比例设置
     */
    @SuppressLint("RtlHardcoded")
    open fun initConfig(backgroundAlpha: Float = 0f, height: Int = 0) {
        window = getWindow()!!
        layoutParams = window?.attributes!!


        window?.setGravity(Gravity.BOTTOM)
        displayHeight = (getWindow()?.windowManager?.defaultDisplay?.height)!!

        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        if (backgroundAlpha != 0f) {
            // 按屏幕高度比例设置
            layoutParams?.height = (displayHeight * backgroundAlpha).toInt()
        } else if (height != 0) {
            layoutParams?.height = height

        } else {
            if (height == defaultHeight) {
                layoutParams?.height = defaultHeight
            } else {
                layoutParams?.height =
                    DensityUtil.getScreenHeight(mContext as Activity) - DensityUtil.getStatusBarHeight(mContext as Activity)
            }

        }
        // Writing the attributes back is what applies width, height and gravity to the window.
        window?.attributes = layoutParams
    }

    /**
     * 底部图片出去动画
     */
    fun applyImgAnimationOut() {
        window?.setWindowAnimations(com.kotlin.baselibrary.R.style.ImgDialogAnimationOut)
        // Removes the background dim while the exit animation is set.
        layoutParams?.dimAmount = 0.0f
        window?.setAttributes(layoutParams)
    }

    /**
     * 显示底部Dialog动画
     */
    open fun applyActionSheetAnimation() {
        window?.setWindowAnimations(com.kotlin.baselibrary.R.style.ActionSheetDialogAnimation)
    }

    /**
     * 返回布局ID
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化视图
     */
    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layout is inflated with the dialog's own context and no parent.
        contentView = View.inflate(context, getLayoutId(), null)
        setContentView(contentView!!)
        // Must run before initViews so that subclasses see a configured window.
        initConfig(0f)
        initViews()
    }

    override fun show() {
        try {
            mContext?.let {
                if (it is Activity && !it.isFinishing) {
                    super.show()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
