package app.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import com.example.provider.R

// 定义 LoadingDialog 类，继承自 BaseDialog，用于显示加载提示弹窗
class LoadingDialog(mContext: Context, private val cancelable: Boolean = true) : BaseDialog(mContext, R.style.CustomDialog) {

    // 加载提示消息
    private var message: String = ""

    // 声明一个可空的 DismissListener 接口对象
    private var dismissListener: DismissListener? = null

    // 设置加载提示的消息内容
    fun setMessage(msg: String): LoadingDialog {
        this.message = msg
        return this
    }

    // 设置弹窗关闭时的监听器
    fun setDismissListener(listener: DismissListener) {
        this.dismissListener = listener
    }

    // 显示弹窗
    fun showDialog() {
        super.show()  // 显示弹窗
    }

    // 返回加载提示弹窗的布局文件ID
    override fun getLayoutId(): Int {
        return R.layout.dialog_showload
    }

    // 取消弹窗，执行关闭操作并回调 onDismiss
    override fun cancel() {
        // cancel() notifies dismissListener before closing. hideLoading() closes through
        // super.cancel() and skips that callback.
        dismissListener?.onDismiss()  // 调用弹窗关闭监听器的回调方法
        super.cancel()  // 执行父类的取消操作
    }

    // 隐藏加载弹窗
    fun hideLoading() {
        super.cancel()  // 隐藏弹窗
    }

    // 初始化弹窗配置
    override fun initConfig(f: Float, i: Int) {
        // 不使用父类的配置
    }

    // 初始化视图和事件监听器
    override fun initViews() {
        // 设置弹窗是否可以被取消（true 为可以取消）
        setCancelable(cancelable)
        // 设置点击外部不取消弹窗
        setCanceledOnTouchOutside(false)

        // 获取当前 Window 对象并设置弹窗的布局属性
        val mWindow = window
        // All changes to lp take effect only when they are written back to mWindow.attributes
        // below. If window is null, none of them apply.
        val lp = mWindow?.attributes
        lp?.gravity = Gravity.CENTER  // 设置弹窗居中显示

        if (lp != null) {
            // A dimAmount of 0 leaves the content behind the dialog undimmed.
            lp.dimAmount = 0f  // 背景不变暗
        }

        // 标志为 true 时，禁止弹窗获取焦点
        if (cancelable && lp != null) {
            // The flags are assigned, not combined, so FLAG_NOT_FOCUSABLE replaces any existing
            // flags. The window then takes no key input focus.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  // 禁止弹窗获取焦点
        }

        // 设置窗口属性
        mWindow?.attributes = lp  // 应用窗口属性设置

        // 如果有加载提示消息，则显示
        if (!TextUtils.isEmpty(message)) {
            // An empty message keeps the text defined in the layout.
            findViewById<TextView>(R.id.tv_msg).text = message  // 设置加载提示文字
        }
    }

    // 定义 DismissListener 接口，用于回调弹窗关闭事件
    interface DismissListener {
        fun onDismiss()  // 弹窗关闭时回调
    }
}
