/*
 * Shows a report sheet for one item id: three buttons each send tid with their own type code
 * through DialogViewModel.collectGoods, another opens a help web page, and the cancel text closes
 * the sheet. The dialog hands itself to the view model as its view, and its onAction closes the
 * dialog; the loading and error callbacks do nothing.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog2.BaseDialog
import app.listener.ActionListener
import e.g.b.e.router.UrlRouter
import com.example.provider.R
import com.example.provider.viewmodel.DialogViewModel

// 定义 ReportDialog 类，继承自 BaseDialog，并实现 ActionListener 接口，用于显示举报弹窗
class ReportDialog(mContext: Context) : BaseDialog(mContext, R.style.CustomDialog), ActionListener {

    // ViewModel 用于处理交互逻辑
    private lateinit var mViewModel: DialogViewModel

    // 上下文对象，用于处理事件
    val hostContext: Context = mContext

    // 举报的 tid
    private var tid: String = ""

    // 设置 tid 相关信息并返回当前 Dialog
    fun setTid(tid: String): ReportDialog {
        // Read only when a type button is clicked, so it can be set any time before that; if never
        // set, an empty string is sent.
        this.tid = tid
        return this
    }

    // 关闭弹窗时执行的操作
    override fun onAction() {
        cancel()  // 执行弹窗的取消操作
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_report
    }

    // 初始化弹窗的视图
    override fun initViews() {
        // Sizes the sheet with the base class's default height before the animation and the
        // listeners are set up.
        initConfig(height = BaseDialog.defaultHeight)

        applyActionSheetAnimation()  // 设置弹窗的动画效果

        // 设置点击外部区域取消弹窗的开关
        setCanceledOnTouchOutside(true)

        // 初始化 ViewModel
        mViewModel = DialogViewModel()
        // mViewModel is lateinit and is assigned here, before initListeners wires the buttons that
        // use it.
        mViewModel.setView(this)

        initListeners()
    }

    // 初始化监听器，绑定各个按钮的点击事件
    private fun initListeners() {
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            cancel()
        }

        findViewById<TextView>(R.id.tv_toWeb).setOnClickListener {
            val url = "https://h5.app.example/help/view/25"
            // The cast needs a FragmentActivity; the sheet stays open while the page opens.
            UrlRouter.obtain(hostContext as FragmentActivity).openWeb(url, true)  // 打开网页
        }

        findViewById<TextView>(R.id.tv_typeOne).setOnClickListener {
            mViewModel.collectGoods(tid, "1")
        }

        findViewById<TextView>(R.id.tv_typeTwo).setOnClickListener {
            mViewModel.collectGoods(tid, "2")
        }

        findViewById<TextView>(R.id.tv_typeThree).setOnClickListener {
            mViewModel.collectGoods(tid, "3")
        }
    }

    // 显示加载动画时的一些操作，暂无实现
    override fun showLoading(x: Boolean, y: Boolean) {
        // 显示加载的逻辑（当前无实现）
    }

    // 隐藏加载动画时的一些操作，暂无实现
    override fun hideLoading() {
        // 隐藏加载的逻辑（当前无实现）
    }

    // 处理错误时的逻辑，暂无实现
    override fun onError(integer: Int?, s: String?) {
        // 错误处理逻辑（当前无实现）
    }
}
