/*
 * Shows a share-to-WeChat popup. The close button cancels it, and the share button cancels it,
 * copies the share bean's copy_tkl to the clipboard when a bean was set, and then opens WeChat.
 */
package app.ui.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog2.BaseDialog
import com.example.provider.R
import com.example.provider.model.bean.DynamicShareBean
import com.example.provider.utils.MyShareUtil

/**
 * @desc：分享至微信好友弹窗
 */
class ShareWxDialog(context: Context) : BaseDialog(context, R.style.CustomDialog) {

    val hostContext: Context = context
    private var shareBean: DynamicShareBean? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_dynamic_sharewx
    }

    override fun initViews() {
        bindClickListeners()
    }

    fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            cancel()
        }
        findViewById<LinearLayout>(R.id.ll_toWx).setOnClickListener {
            cancel()
            // With no bean set, WeChat still opens but nothing is copied.
            if (shareBean!=null){
                //分享至好友时将tkl粘贴至剪贴板
                findViewById<TextView>(R.id.tv_word).text = shareBean!!.tkl
                MyShareUtil.copyToClipboard(hostContext,shareBean!!.copy_tkl)
            }
            // hostContext must be a FragmentActivity, or this click throws ClassCastException.
            MyShareUtil.openWechat(hostContext as FragmentActivity)
        }
    }

    fun setShareBean(shareBean: DynamicShareBean): ShareWxDialog {
        this.shareBean = shareBean
        return this
    }


}
