/*
 * Shows one image with a close button, taken from an AlertBean's img loaded by Glide, a Bitmap, or
 * a drawable resource. Tapping the image hands the dialog to the optional ImageListener. Tapping
 * close runs ViewAnimations.slideUpRotate with animatorListener, whose end callback cancels the
 * dialog, so closing waits for the animation to finish. Back-key cancelling is turned off in
 * initViews.
 */
package app.ui.dialog

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.animation.ViewAnimations
import app.dialog2.BaseDialog
import com.example.provider.R
import com.kotlin.baselibrary.bean.AlertBean
import com.bumptech.glide.Glide

class ImageDialog(mContext: Context) : BaseDialog(mContext,R.style.CustomDialog) {
    private var biImg: AlertBean? = null
    private var hostContext = mContext
    private var imgBitmap: Bitmap? = null
    private var imgResId: Int? = null
    private var imgBitmapListener: ImageListener? = null
    /**
     * Only onAnimationEnd acts: it cancels the dialog once the close animation ends.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            cancel()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_image
    }

    override fun initConfig(widthRatio: Float, height: Int) {
        super.initConfig(widthRatio, -1)
    }

    /**
     * The bitmap is used only together with an AlertBean: it is set first, and Glide then loads
     * the bean's img into the same view. A resource id, when set, is applied after the bean's
     * request has started.
     */
    override fun initViews() {
        applyImgAnimationOut()
        val strImg = biImg
        val bitImg = imgBitmap
        if (strImg != null) {
            if (bitImg != null) {
                findViewById<ImageView>(R.id.iv_img).setImageBitmap(bitImg)
            }
            Glide.with(context).load(strImg.img).into(findViewById<ImageView>(R.id.iv_img))
        }
        if (imgResId != null) {
            findViewById<ImageView>(R.id.iv_img).setImageResource(imgResId!!)
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { view -> onCloseClick(view) }
        findViewById<ImageView>(R.id.iv_img).setOnClickListener { view -> onImageClick(view) }
        // With back-key cancelling off, the close icon is the dialog's built-in way to close.
        setCancelable(false)
    }

    private fun onCloseClick(view: View) {
        ViewAnimations().slideUpRotate(
            hostContext,
            findViewById<LinearLayout>(R.id.ll_content),
            animatorListener,
            layoutParams,
            getDialogWindow(),
            findViewById<LinearLayout>(R.id.ll_dialogImg_bg)
        )
    }

    /**
     * Without a listener, taps on the image do nothing.
     */
    private fun onImageClick(view: View) {
        if (imgBitmapListener != null){
            imgBitmapListener!!.onClick(this)
        }
    }

    fun getHostContext(): Context {
        return hostContext
    }

    override fun cancel() {
        super.cancel()
    }

    override fun show() {
        super.show()
    }

    override fun onStart() {
        super.onStart()
    }

    fun setImgBitmapListener(imgBitmapListener: ImageListener): ImageDialog {
        this.imgBitmapListener = imgBitmapListener
        return this
    }

    fun setAlertBean(bean: AlertBean): ImageDialog {
        this.biImg = bean
        return this
    }

    fun setImgBitmap(imgBit: Bitmap): ImageDialog {
        this.imgBitmap = imgBit
        return this
    }

    fun setImgResId(resId: Int): ImageDialog {
        this.imgResId = resId
        return this
    }

    interface ImageListener {
        fun onClick(dialog: ImageDialog)
    }
}
