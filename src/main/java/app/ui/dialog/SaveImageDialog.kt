/*
 * Shows a non-cancelable popup for copying text and saving images. By default the WeChat button
 * opens WeChat and closes the popup, and the close button reports a save click to
 * SaveDialogListener. setCopyMode and setToWxClicker replace those handlers. updateSaveProgress
 * reports the outcome of the save.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.animation.ToastUtil
import app.dialog2.BaseDialog
import com.example.provider.R
import com.example.provider.utils.MyShareUtil

/**
 * @desc：复制文案和保存图片弹窗
 */
class SaveImageDialog(context: Context) : BaseDialog(context, R.style.CustomDialog) {

    val hostContext: Context = context
    private var listener: SaveDialogListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_dynamic_saveimg
    }

    override fun initViews() {
        setCancelable(false)
        bindClickListeners()
    }

    /**
     * Calling this again restores the default handlers, undoing setToWxClicker and setCopyMode.
     */
    fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            // hostContext must be a FragmentActivity, or this click throws ClassCastException.
            MyShareUtil.openWechat(hostContext as FragmentActivity)
            cancel()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            listener?.apply { onSaveClick() }
        }
    }

    //设置另存为微信点击事件
    fun setToWxClicker(clickListener: View.OnClickListener) {
        // This replaces the default handler, so the popup no longer cancels itself on that click
        // unless the new listener does so.
        findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener(clickListener)
    }

    //设置保存图片点击事件
    fun setDialogListener(dialogListener: SaveDialogListener) {
        listener = dialogListener
    }

    //设置保存进度
    fun updateSaveProgress(isSuccess: Boolean, progressMsg: String) {
        // A success shows fixed text, the check icon and blue text. A failure only changes the
        // text, so an earlier success icon and colour remain.
        if (isSuccess) {
            findViewById<TextView>(R.id.tv_saveProgress).text = "保存成功"
            findViewById<ImageView>(R.id.iv_yesSave).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_saveProgress).setTextColor(Color.parseColor("#4990E1"))
        } else {
            findViewById<TextView>(R.id.tv_saveProgress).text = progressMsg
        }
    }

    /**
     * Whichever of this method or bindClickListeners runs last decides what the close button does.
     * Copy mode only shows a toast, while the other mode marks the copy as done and lets close
     * cancel the popup.
     */
    fun setCopyMode(isCopyMode: Boolean) {
        if (isCopyMode) {
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                ToastUtil.showToast("正在保存素材中...")
            }
        } else {
            findViewById<TextView>(R.id.tv_copy).text = "复制成功"
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                cancel()
            }
        }
    }

    interface SaveDialogListener {
        fun onSaveClick()
    }

}
