/*
 * Shows an agreement dialog that cannot be dismissed by back press or outside touch. Confirming
 * hands the dialog to the listener registered with setSureClickListener, or cancels it when none
 * is set. Declining shows a toast and finishes every activity through AppManager. Three text links
 * each open a fixed web page with an ACTION_VIEW intent, and show ignores calls while the dialog
 * is already visible.
 */
package app.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import app.animation.ToastUtil
import app.dialog2.BaseDialog
import com.example.provider.R
import com.kotlin.baselibrary.common.AppManager

class UserAgreementDialog constructor(val mContext: Context) : BaseDialog(mContext, R.style.CustomDialog) {

    /**
     * Optional; when null, the confirm control just cancels the dialog.
     */
    private var sureClickListener: SureClickListener? = null
    interface SureClickListener {
        fun onSureClick(dialog: UserAgreementDialog)
    }

    fun setSureClickListener(sureClickListener: SureClickListener) {
        this.sureClickListener = sureClickListener
    }

    override fun getLayoutId() = R.layout.dialog_user_agreen

    override fun initViews() {

        setCancelable(false)

        findViewById<LinearLayout>(R.id.ll_sure).setOnClickListener {
            // The copy to a local lets Kotlin smart-cast the mutable property to non-null.
            val l = sureClickListener
            if (l == null) {
                //默认操作是关闭
                cancel()
            } else {
                // The listener is then responsible for closing the dialog, because it is not
                // cancelled here.
                l.onSureClick(this)
            }
        }

        findViewById<LinearLayout>(R.id.ll_cancle).setOnClickListener {
            ToastUtil.show("请阅读并同意用户隐私协议")
            AppManager.getInstanceLazy().finishAllActivities()
        }

        findViewById<TextView>(R.id.tv_url).setOnClickListener {
            try {
                // startActivity throws ActivityNotFoundException when no app can handle the
                // intent, so the catch logs instead of crashing.
                val intent = Intent("android.intent.action.VIEW", Uri.parse("https://h5.docs.example/actuser/userxieyi"))
                mContext.startActivity(intent)
            } catch (e: Exception) {
                println("当前手机未安装浏览器")
            }
        }

        findViewById<TextView>(R.id.tv_url1).setOnClickListener {
            try {
                val intent = Intent("android.intent.action.VIEW", Uri.parse("https://h5.docs.example/actuser/yinsixieyi"))
                mContext.startActivity(intent)
            } catch (e: Exception) {
                println("当前手机未安装浏览器")
            }
        }

        findViewById<TextView>(R.id.tv_url2).setOnClickListener {
            try {
                val intent = Intent("android.intent.action.VIEW", Uri.parse("https://h5.docs.example/actuser/dsfxieyi"))
                mContext.startActivity(intent)
            } catch (e: Exception) {
                println("当前手机未安装浏览器")
            }
        }
    }

    /**
     * Repeated show calls while the dialog is visible are ignored.
     */
    override fun show() {
        if (!isShowing) {
            super.show()
        }
    }
}
