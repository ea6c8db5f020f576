/*
 * A two-button confirmation dialog built on BaseDialog with the dialog_btn_my layout. The setters
 * only store text, icon, color and listener values in fields and return the dialog for chaining.
 * initViews later reads those fields and pushes each one that is not at its default onto the
 * views, so values stored after that are not shown. showMessage is the exception, since it writes
 * straight to the message view. Each button goes through an on...Click method that calls its
 * listener or, when none is set, cancels the dialog.
 */
package app.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.animation.ViewAnimations
import app.dialog2.BaseDialog
import com.example.provider.R

class ConfirmDialog(mContext: Context) : BaseDialog(mContext,R.style.CustomDialog) {
    /**
     * Listeners are optional: a null listener makes its button simply cancel the dialog, while a
     * set listener replaces that and must dismiss the dialog itself if it should close.
     */
    private var sureListener: SureClickListener? = null
    private var cancelListener: CancelClickListener? = null
    private var closeListener: CloseClickListener? = null
    private var touchOutsideCancel = false
    /**
     * -1 marks an unset icon or color resource, and initViews skips any field still at -1 and any
     * text still empty, leaving the layout's own content.
     */
    private var iconRes = -1
    private var title = ""
    private var message = ""
    private var sureText = ""
    private var sureIconRes = -1
    /**
     * Holds a color resource id, not an ARGB value, because initViews resolves it with
     * ContextCompat.getColor.
     */
    private var sureColor = -1
    private var cancelText = ""
    private var cancelIconRes = -1
    private var cancelColor = -1
    /**
     * Written to the close icon's visibility on every initViews; GONE hides it.
     */
    private var closeVisibility = View.GONE
    /**
     * Applied through setCancelable at the end of initViews and kept in step by the setCancelable
     * override.
     */
    private var cancelable = true

    override fun getLayoutId(): Int {
        return R.layout.dialog_btn_my
    }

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

    fun onCloseClick(view: View) {
        if (closeListener == null) {
            cancel()
        } else {
            closeListener!!.onClick(this)
        }
    }

    /**
     * Sets text, icon and color together; passing -1 for sureIconRes or sureColor leaves the
     * layout's icon or text color.
     */
    fun setSureWithColor(
        sureText: String,
        sureIconRes: Int,
        sureColor: Int,
        myBtnDialogSureClickListener: SureClickListener
    ): ConfirmDialog {
        this.sureText = sureText
        this.sureIconRes = sureIconRes
        this.sureColor = sureColor
        sureListener = myBtnDialogSureClickListener
        return this
    }

    fun setSure(sureText: String, myBtnDialogSureClickListener: SureClickListener): ConfirmDialog {
        this.sureText = sureText
        sureListener = myBtnDialogSureClickListener
        return this
    }

    fun setCancelableFlag(cancelable: Boolean): ConfirmDialog {
        this.cancelable = cancelable
        return this
    }

    fun setMessage(msg: String): ConfirmDialog {
        message = msg
        return this
    }

    fun setTouchOutsideCancel(touchOutsideCancel: Boolean): ConfirmDialog {
        this.touchOutsideCancel = touchOutsideCancel
        return this
    }

    fun setDialogTitle(title: String): ConfirmDialog {
        this.title = title
        return this
    }

    /**
     * Unlike setMessage, writes to the message view at once and makes it visible, so it only has
     * an effect once the layout exists; when the view is not found, the call does nothing.
     */
    fun showMessage(msg: String) {
        val tv_dialog_msg = this.findViewById<TextView>(R.id.tv_dialog_msg)
        if (tv_dialog_msg != null) {
            tv_dialog_msg.visibility = View.VISIBLE
        }
        if (tv_dialog_msg != null) {
            tv_dialog_msg.text = msg
        }
    }

    /**
     * Same effect as setDialogTitle; both store the title that initViews shows.
     */
    fun setHeading(title: String): ConfirmDialog {
        this.title = title
        return this
    }

    /**
     * Ignores the height argument and passes BaseDialog.defaultHeight instead, then centers the
     * window.
     */
    override fun initConfig(widthRatio: Float, height: Int) {
        super.initConfig(widthRatio, BaseDialog.defaultHeight)
        val window = getDialogWindow()
        window?.setGravity(Gravity.CENTER)
    }

    override fun initViews() {
        if (iconRes != -1) {
            findViewById<ImageView>(R.id.iv_dialog_icon).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_dialog_icon).setImageResource(iconRes)
        }
        // An empty title hides the title view rather than leaving the layout's text.
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.tv_dialog_title).text = title
            findViewById<TextView>(R.id.tv_dialog_title).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_dialog_title).visibility = View.GONE
        }
        // The message view is only ever made visible here; with an empty message it keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(message)) {
            findViewById<TextView>(R.id.tv_dialog_msg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_dialog_msg).text = message
        }
        if (!TextUtils.isEmpty(sureText)) {
            findViewById<TextView>(R.id.tv_sure).text = sureText
        }
        if (sureIconRes != -1) {
            findViewById<ImageView>(R.id.iv_sure).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_sure).setImageResource(sureIconRes)
        }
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
        findViewById<ImageView>(R.id.iv_dialog_close).visibility = closeVisibility
        findViewById<LinearLayout>(R.id.ll_sure).setOnClickListener { view -> onSureClick(view) }
        findViewById<LinearLayout>(R.id.ll_cancle).setOnClickListener { view ->
            onCancelClick(
                view
            )
        }
        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener { view ->
            onCloseClick(
                view
            )
        }
        // Outside-touch and back-key cancelling are applied last from the stored flags, and
        // setCancelable here goes through the override below.
        setCanceledOnTouchOutside(touchOutsideCancel)
        setCancelable(cancelable)
        var animations = ViewAnimations()
        // contentView must be non-null here or the !! throws.
        animations.scaleIn(contentView!!)
    }

    /**
     * Keeps the stored flag matching the real state, so a direct setCancelable call is not undone
     * when initViews reapplies the field.
     */
    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        this.cancelable = cancelable
    }

    /**
     * Calling show while the dialog is already showing does nothing.
     */
    override fun show() {
        if (!isShowing) {
            super.show()
        }
    }

    fun setCancelText(cancleText: String): ConfirmDialog {
        cancelText = cancleText
        return this
    }

    fun setCancelWithColor(
        cancleText: String,
        cancelIconRes: Int,
        cancelColor: Int,
        cancleClickListener: CancelClickListener
    ): ConfirmDialog {
        cancelText = cancleText
        this.cancelIconRes = cancelIconRes
        this.cancelColor = cancelColor
        cancelListener = cancleClickListener
        return this
    }

    fun setCancel(cancleText: String, cancleClickListener: CancelClickListener): ConfirmDialog {
        cancelText = cancleText
        cancelListener = cancleClickListener
        return this
    }

    fun setSureText(sureText: String): ConfirmDialog {
        this.sureText = sureText
        return this
    }

    /**
     * SureClickListener and CancelClickListener are fun interfaces, so Kotlin callers can pass a
     * lambda; CloseClickListener is a plain interface and needs an object expression.
     */
    fun interface SureClickListener {
        fun onClick(dialog: ConfirmDialog)
    }

    fun interface CancelClickListener {
        fun onClick(dialog: ConfirmDialog)
    }

    interface CloseClickListener {
        fun onClick(dialog: ConfirmDialog)
    }
}
