/*
 * Shows a red-packet notice with a platform icon, three lines of text from a BuyAlertBean and a
 * frame animation. setBuyAlert must run before the views are set up, show() starts the animation
 * after the base show, and cancel() stops it before closing.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import com.example.provider.R
import com.example.provider.model.bean.BuyAlertBean
import com.example.provider.utils.ModelUtil

// 定义 ReceiveRedPacketDialog 类，继承自 BaseDialog，用于显示收到红包的提示弹窗
class ReceiveRedPacketDialog(context: Context) : BaseDialog(context, R.style.CustomDialog) {

    // 动画对象，用于播放加载动画
    private var loadingAnimation: AnimationDrawable? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_receive_red// 返回收到红包弹窗的布局文件ID
    }

    // 当弹窗关闭时，停止动画并执行默认的关闭行为
    override fun cancel() {
        loadingAnimation?.stop()
        super.cancel()  // 执行父类的取消方法
    }

    // 弹窗展示的信息，包含图标、标题和提示信息
    private var buyAlert: BuyAlertBean? = null

    // 初始化视图和事件监听器
    override fun initViews() {
        // 获取加载动画的 ImageView 并获取其 AnimationDrawable 对象
        val loadingTv: ImageView = findViewById<ImageView>(R.id.iv_loading)
        // The iv_loading background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        loadingAnimation = loadingTv.background as AnimationDrawable

        // 获取平台图标的 ImageView，并设置图标资源
        val toAppIcon: ImageView = findViewById<ImageView>(R.id.to_app_icon)
        // Runs even when no bean was set, in which case getPlatformIcon receives null.
        toAppIcon.setImageResource(ModelUtil.getPlatformIcon(buyAlert?.icon))  // 获取对应的平台图标资源

        // 获取标题、子标题和提示信息的 TextView，并设置文本内容
        val myAlert = buyAlert
        // With no bean set, the three text views keep whatever text the layout gives them.
        if (myAlert != null) {
            findViewById<TextView>(R.id.tv_titleOne).text = myAlert.title
            findViewById<TextView>(R.id.tv_titleTwo).text = myAlert.blod
            findViewById<TextView>(R.id.tv_RedMsg).text = myAlert.tips
        }
    }

    // 设置 BuyAlertBean 对象
    fun setBuyAlert(buyAlert: BuyAlertBean): ReceiveRedPacketDialog {
        this.buyAlert = buyAlert
        return this
    }

    // 显示弹窗，并启动加载动画
    override fun show() {
        // The animation starts only after super.show(); if loadingAnimation is still null at that
        // point, nothing starts.
        super.show()  // 调用父类的显示方法
        loadingAnimation?.start()  // 启动加载动画
    }
}
