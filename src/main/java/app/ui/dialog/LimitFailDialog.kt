/*
 * Shows dialog_limitfail with an optional title, and its close icon cancels the dialog.
 * setDialogTitle only stores the text; initViews writes it unless it is empty, in which case the
 * layout's own title stays.
 */
package app.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import com.example.provider.R

class LimitFailDialog(mcontext: Context) : BaseDialog(mcontext,R.style.CustomDialog) {

    private var title = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_limitfail
    }

    override fun initViews() {
        if (!TextUtils.isEmpty(title)){
            findViewById<TextView>(R.id.tv_title).text = title
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View){
        cancel()
    }

    fun setDialogTitle(title: String): LimitFailDialog {
        this.title = title
        return this
    }
}
