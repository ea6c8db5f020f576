/*
 * A confirmation dialog with an optional icon, an HTML-formatted message and sure and cancel rows,
 * laid out by dialog_icon_btn. Setters store values and return the dialog for chaining. initViews
 * copies the values that are not at their defaults onto the views, wires the two rows and the
 * view_top and view_bot tap areas, and plays a scale-in animation. The cancelable field never
 * reaches Dialog.setCancelable: initViews always turns back-key cancelling off, and the field only
 * decides whether taps on the two areas close the dialog.
 */
package app.ui.dialog

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.animation.ViewAnimations
import app.dialog2.BaseDialog
import com.example.provider.R

class IconActionDialog(mContext: Context) : BaseDialog(mContext, R.style.CustomDialog) {
    private var sureListener: SureClickListener? = null
    private var cancelListener: CancelClickListener? = null
    private var iconRes = -1
    private var title = ""
    private var message = ""
    private var sureText = ""
    private var sureIconRes = -1
    private var sureColor = -1
    private var cancelText = ""
    private var cancelIconRes = -1
    private var cancelColor = -1
    /**
     * Read only by onTopClick and onBottomClick; for example, setCancelableFlag(false) makes those
     * taps do nothing while the sure and cancel rows still work.
     */
    private var cancelable = true

    override fun getLayoutId(): Int {
        return R.layout.dialog_icon_btn
    }

    fun onTopClick(view: View) {
        if (cancelable) {
            cancel()
        }
    }

    fun onBottomClick(view: View) {
        if (cancelable) {
            cancel()
        }
    }

    /**
     * With no listener the row cancels the dialog; a listener replaces that and has to close the
     * dialog itself, for example through close().
     */
    fun onSureClick(view: View) {
        if (sureListener == null) {
            cancel()
        } else {
            sureListener!!.onClick(this)
        }
    }

    fun onCancelClick(view: View) {
        if (cancelListener == null) {
            cancel()
        } else {
            cancelListener!!.onClick(this)
        }
    }

    override fun initViews() {
        // The two tap areas go through the cancelable check, unlike the button rows.
        findViewById<View>(R.id.view_top).setOnClickListener({ view -> onTopClick(view) })
        findViewById<View>(R.id.view_bot).setOnClickListener({ view -> onBottomClick(view) })
        // -1 means no icon was set, so the icon view keeps the layout's visibility.
        if (iconRes != -1) {
            findViewById<ImageView>(R.id.iv_dialog_icon).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_dialog_icon).setImageResource(iconRes)
        }
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.tv_dialog_title).text = title
            findViewById<TextView>(R.id.tv_dialog_title).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_dialog_title).visibility = View.GONE
        }
        // The message is parsed as HTML, so markup such as <b>text</b> is rendered bold; an empty
        // message hides the view.
        if (!TextUtils.isEmpty(message)) {
            findViewById<TextView>(R.id.tv_dialog_msg).visibility = View.VISIBLE
            val content = Html.fromHtml(message)
            findViewById<TextView>(R.id.tv_dialog_msg).text = content
        } else {
            findViewById<TextView>(R.id.tv_dialog_msg).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(sureText)) {
            findViewById<TextView>(R.id.tv_sure).text = sureText
        }
        if (sureIconRes != -1) {
            findViewById<ImageView>(R.id.iv_sure).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_sure).setImageResource(sureIconRes)
        }
        // sureColor and cancelColor are color resource ids resolved through
        // ContextCompat.getColor, with -1 leaving the layout's color.
        if (sureColor != -1) {
            findViewById<TextView>(R.id.tv_sure).setTextColor(
                ContextCompat.getColor(
                    context,
                    sureColor
                )
            )
        }
        if (!TextUtils.isEmpty(cancelText)) {
            findViewById<TextView>(R.id.tv_cancle).text = cancelText
        }
        if (cancelIconRes != -1) {
            findViewById<ImageView>(R.id.iv_cancle).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_cancle).setImageResource(cancelIconRes)
        }
        if (cancelColor != -1) {
            findViewById<TextView>(R.id.tv_cancle).setTextColor(
                ContextCompat.getColor(
                    context,
                    cancelColor
                )
            )
        }
        findViewById<LinearLayout>(R.id.ll_sure).setOnClickListener { view -> onSureClick(view) }
        findViewById<LinearLayout>(R.id.ll_cancle).setOnClickListener { view -> onCancelClick(view) }
        // Always disables back-key and outside-touch cancelling whatever the cancelable field
        // says, so the dialog closes only through its click handlers or a direct call.
        setCancelable(false)
        var animations = ViewAnimations()
        // contentView must be non-null here or the !! throws.
        animations.scaleIn(contentView!!)
    }

    fun setSure(sureText: String, myBtnDialogSureClickListener: SureClickListener): IconActionDialog {
        this.sureText = sureText
        sureListener = myBtnDialogSureClickListener
        return this
    }

    fun setIconRes(iconRes: Int): IconActionDialog {
        this.iconRes = iconRes
        return this
    }

    fun setMessage(msg: String): IconActionDialog {
        message = msg
        return this
    }

    fun setCancelableFlag(cancelable: Boolean): IconActionDialog {
        this.cancelable = cancelable
        return this
    }

    fun setDialogTitle(title: String): IconActionDialog {
        this.title = title
        return this
    }

    /**
     * Public alias for cancel, for listeners that must close the dialog themselves.
     */
    fun close() {
        cancel()
    }

    override fun cancel() {
        super.cancel()
    }

    /**
     * A second show while the dialog is already visible is ignored.
     */
    override fun show() {
        if (!isShowing) {
            super.show()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun setCancel(cancleText: String, cancleClickListener: CancelClickListener): IconActionDialog {
        cancelText = cancleText
        cancelListener = cancleClickListener
        return this
    }

    /**
     * Plain interfaces rather than fun interfaces, so Kotlin callers pass object expressions.
     */
    interface SureClickListener {
        fun onClick(dialog: IconActionDialog)
    }

    interface CancelClickListener {
        fun onClick(dialog: IconActionDialog)
    }
}
