/*
 * Builds and shows an update prompt. The chained setters store the message, version name,
 * listener, force-update flag and force-update tips, and initViews reads them, so they must be set
 * before the views are built. The confirm button hands control to UpdateListener. The other button
 * either shows a blocking TipsDialog when the update is forced, or plays the slide-out animation,
 * whose end callback cancels this dialog. setProgress rewrites the progress text while a download
 * runs.
 */
package app.dialog

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.animation.ViewAnimations
import app.dialog2.BaseDialog
import app.ui.dialog.TipsDialog
import com.example.provider.R

/**
 * @desc：版本更新dialog
 */
class UpdateDialog(context: Context) : BaseDialog(context, R.style.CustomDialog) {

    val hostContext: Context = context
    private var msg = ""
    private var versionName = ""
    private var listener: UpdateListener? = null
    private var forceUp: Boolean = false
    private var forceupTips: String = ""

    fun setMsg(msg: String): UpdateDialog {
        this.msg = msg
        return this
    }

    fun setVersionName(versionName: String): UpdateDialog {
        this.versionName = versionName
        return this
    }

    fun setListener(listener: UpdateListener): UpdateDialog {
        this.listener = listener
        return this
    }

    fun setForceUp(isForceUp: Boolean): UpdateDialog {
        this.forceUp = isForceUp
        return this
    }

    fun setForceupTips(forceupTips: String): UpdateDialog {
        this.forceupTips = forceupTips
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_updataapk
    }

    override fun initConfig(width: Float, height: Int) {
        // The height argument is ignored and -1 is always passed on.
        super.initConfig(width, -1)
    }

    override fun show() {
        if (isShowing) cancel() //防止重复弹更新提示
        super.show()
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        applyImgAnimationOut()
        // An empty message or version name leaves the layout's own text in place.
        if (!TextUtils.isEmpty(msg))
            findViewById<TextView>(R.id.tv_msg).text = msg
        if (!TextUtils.isEmpty(versionName))
            findViewById<TextView>(R.id.tv_NewVersion).text = versionName

        findViewById<TextView>(R.id.tv_updata).setOnClickListener {
            // The dialog is not dismissed here, so closing it or showing progress is up to the
            // listener, which gets this dialog; with no listener the click does nothing.
            listener?.onConfirm(this)
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            if (forceUp) {
                //强制更新时提示
                val dialog = TipsDialog(hostContext)
                dialog.setMessage(forceupTips)
                // The tips dialog opens over this one and cannot be dismissed by tapping outside,
                // while this dialog stays shown beneath it.
                dialog.setCancelOnOutside(false)
                dialog.show()
            } else {
                // When the update is not forced the dialog is not closed at once;
                // animationListener cancels it when the animation ends.
                ViewAnimations().slideUpRotate(
                    hostContext,
                    findViewById<LinearLayout>(R.id.ll_content),
                    animationListener,
                    layoutParams,
                    dialogWindow,
                    findViewById<RelativeLayout>(R.id.ll_updataapk_bg)
                )
            }
        }
        // Back-key cancelling is disabled, so the button handlers above are the only way out.
        setCancelable(false)
    }

    @SuppressLint("SetTextI18n")
    fun setProgress(i: Int) {
        // For example, setProgress(42) shows "正在下载中42%".
        findViewById<TextView>(R.id.tv_progress).text = "正在下载中$i%"
    }

    /**
     * Only the end event acts, cancelling the dialog once the slide-out animation has finished.
     */
    private val animationListener =
        object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator?) {
                cancel()
            }

            override fun onAnimationStart(p0: Animator?) {

            }

            override fun onAnimationCancel(p0: Animator?) {

            }

            override fun onAnimationRepeat(p0: Animator?) {

            }
        }


    interface UpdateListener {
        fun onConfirm(dialog: UpdateDialog)
    }

}
