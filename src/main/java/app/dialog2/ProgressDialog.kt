/*
 * Centred, undimmed loading dialog that plays the frame animation set as the background of
 * iv_loading. withCancelable has to be called before the first show, because initViews reads
 * isClick only once, during onCreate. When cancelable, the window takes no focus and lets touches
 * outside reach the window underneath. The override of initConfig is empty, so BaseDialog's stored
 * window stays null and its sizing and animation helpers have no effect here. cancel stops the
 * animation, clears the weak reference and destroys the ImmersionBar state before the base cancel
 * runs.
 */
package app.dialog2

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.animation.Logger
import com.kotlin.baselibrary.R
import com.gyf.immersionbar.ImmersionBar
import java.lang.ref.WeakReference

/**
 * 进度加载对话框
 * 显示带动画的加载指示器
 *
 * @property contextRef 上下文弱引用
 * @property loadingAnimation 加载动画
 * @property isClick 是否可取消
 */
class ProgressDialog(private val mContext: Context) : BaseDialog(mContext, R.style.CustomProgressDialog) {

    private var contextRef: WeakReference<Context>? = null
    private var loadingAnimation: AnimationDrawable? = null
    /**
     * Defaults to true; it feeds setCancelable and the touch pass-through flags.
     */
    private var isClick = true

    override fun getLayoutId(): Int = R.layout.progress_dialog

    /**
     * 初始化视图和配置
     */
    override fun initViews() {
        contextRef = WeakReference(mContext)

        setCancelable(isClick)
        setCanceledOnTouchOutside(false)

        val window = window
        val wlp = window?.attributes

        wlp?.gravity = Gravity.CENTER
        wlp?.dimAmount = 0.0f

        Logger.d("ProgressLoading-isclick:$isClick")

        // 允许触摸事件穿透到下层窗口
        if (isClick) {
            // This replaces every existing flag with FLAG_NOT_FOCUSABLE; the setFlags call below
            // then adds FLAG_NOT_TOUCH_MODAL on top.
            wlp?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            setCanceledOnTouchOutside(false)
            window?.attributes = wlp
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
        }

        // 获取加载动画
        val loadingView: ImageView = findViewById(R.id.iv_loading)
        // The background of iv_loading must be an AnimationDrawable, otherwise this cast throws.
        loadingAnimation = loadingView.background as AnimationDrawable
    }

    /**
     * 设置返回键是否可用
     * @param isClick 是否可取消
     */
    fun withCancelable(isClick: Boolean): ProgressDialog {
        this.isClick = isClick
        return this
    }

    override fun initConfig(backgroundAlpha: Float, height: Int) {

    }

    /**
     * 显示加载对话框并启动动画
     */
    fun showWithAnimation() {
        // The first show triggers onCreate, which sets loadingAnimation before the start below; if
        // the guard in BaseDialog skips the show, the animation stays null and nothing starts.
        super.show()
        loadingAnimation?.start()
    }

    override fun cancel() {
        // 停止动画
        loadingAnimation?.stop()
        // 释放上下文弱引用
        contextRef?.clear()
        // Requires mContext to be a FragmentActivity and runs before the base cancel, which may
        // still skip cancelling.
        ImmersionBar.destroy(mContext as FragmentActivity, this)
        super.cancel()
    }
}
