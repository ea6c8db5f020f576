/*
 * Shows a login authorization prompt: the authorize button hands this dialog to the listener set
 * by setTbLoginClickListener, and the close icon cancels it.
 */
package app.ui.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import com.example.provider.R

// 定义 TbLoginDialog 类，继承自 BaseDialog，用于显示淘宝授权登录的弹窗
class TbLoginDialog(context: Context) : BaseDialog(context, R.style.CustomDialog) {

    // 用于存储 TbLoginClickListener 的变量，供点击事件使用
    private var clickListener: TbLoginClickListener? = null

    // 初始化视图和事件监听器
    override fun initViews() {
        // 设置“授权登录”按钮的点击事件
        findViewById<TextView>(R.id.tv_authorize).setOnClickListener {
            // 调用传入的回调函数，将当前 Dialog 作为参数
            clickListener?.onLoginClick(this)
        }

        // 设置关闭按钮的点击事件
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            cancel()  // 执行弹窗的取消操作
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_login_tb  // 返回淘宝授权登录弹窗的布局文件
    }

    // TbLoginClickListener 接口，用于回调授权登录的点击事件
    interface TbLoginClickListener {
        /**
         * The dialog is passed in; the authorize click itself neither closes it nor does anything
         * when no listener is set.
         */
        fun onLoginClick(dialog: TbLoginDialog)
    }

    // 设置点击监听器，用于回调授权登录事件
    fun setTbLoginClickListener(tbLoginClickListener: TbLoginClickListener): TbLoginDialog {
        // Returns this for chaining; a later call replaces the earlier listener.
        this.clickListener = tbLoginClickListener  // 将回调接口保存到 clickListener 中
        return this
    }
}
