/*
 * A self-closing dialog that shows a title from dialog_limitsuc. 1500 ms after show, it routes
 * payUrl through UrlRouter when payUrl is not empty, then cancels. The delayed task and cancel
 * share one handler, so cancelling early removes the task and no routing happens.
 */
package app.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.widget.TextView
import app.dialog2.BaseDialog
import e.g.b.e.router.UrlRouter
import com.example.provider.R

class LimitSuccessDialog(mcontext: Context) : BaseDialog(mcontext,R.style.CustomDialog) {

    private var hostContext = mcontext
    private var title = ""
    private var payUrl = ""
    /**
     * Handler() binds to the looper of the thread that creates the dialog, so the timer runs on
     * that thread.
     */
    private var handler: Handler = Handler()
    private var dismissTask: Runnable = Runnable { onAutoDismiss() }

    override fun getLayoutId(): Int {
        return R.layout.dialog_limitsuc
    }

    override fun initViews() {
        if (!TextUtils.isEmpty(title)){
            findViewById<TextView>(R.id.tv_title).text = title
        }
    }

    fun getHostContext(): Context {
        return hostContext
    }

    fun setPayUrl(fl_alerttips: String): LimitSuccessDialog {
        this.payUrl = fl_alerttips
        return this
    }

    fun setDialogTitle(title: String): LimitSuccessDialog {
        this.title = title
        return this
    }

    override fun cancel() {
        // Removing the pending task first keeps an early close from routing later.
        handler.removeCallbacks(dismissTask)
        super.cancel()
    }

    override fun show() {
        super.show()
        handler.postDelayed(dismissTask,1500)
    }

    // Runs shortly after showing: opens the link, if any, then closes the dialog
    private fun onAutoDismiss(){
        if (!TextUtils.isEmpty(payUrl)){
            // The host context must be an Activity, or this cast throws.
            UrlRouter.obtain(hostContext as Activity).handleUrl(hostContext as Activity, payUrl, "")
        }
        cancel()
    }
}
