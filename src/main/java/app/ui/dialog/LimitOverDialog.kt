/*
 * Shows a title, an end-time line and a pay button from dialog_limitover. The setters store values
 * that initViews writes only when they are not empty. The pay button hands payUrl to UrlRouter and
 * then cancels, and the close icon just cancels.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import e.g.b.e.router.UrlRouter
import com.example.provider.R

class LimitOverDialog(mcontext: Context) : BaseDialog(mcontext,R.style.CustomDialog) {

    private var hostContext = mcontext
    private var title = ""
    private var time = ""
    private var payUrl = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_limitover
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        if (!TextUtils.isEmpty(title)){
            findViewById<TextView>(R.id.tv_title).text = title
        }
        if (!TextUtils.isEmpty(time)){
            // Appends a fixed suffix to the stored time text.
            findViewById<TextView>(R.id.tv_time).text = time + "活动结束"
        }
        findViewById<TextView>(R.id.tvPay).setOnClickListener { onPayClick(it) }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { onCloseClick(it) }
    }

    private fun onPayClick(view: View){
        // The host context must be an Activity, since it is cast for UrlRouter; the dialog closes
        // after routing even when payUrl is empty.
        UrlRouter.obtain(hostContext as Activity).handleUrl(hostContext as Activity, payUrl, "")
        cancel()
    }

    private fun onCloseClick(view: View){
        cancel()
    }

    fun getHostContext(): Context {
        return hostContext
    }

    fun setPayUrl(payUrl: String): LimitOverDialog {
        this.payUrl = payUrl
        return this
    }

    fun setTime(time: String): LimitOverDialog {
        this.time = time
        return this
    }

    fun setDialogTitle(title: String): LimitOverDialog {
        this.title = title
        return this
    }
}
