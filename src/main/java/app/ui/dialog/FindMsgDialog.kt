/*
 * Shows a search-suggestion prompt for an Activity. The chained setters store a keyword and an
 * optional url, which initViews uses. The close button and the back key play the slide-out
 * animation on rl_content, and animationListener cancels the dialog when it ends. The search
 * button cancels at once, then routes the url if one is set, or otherwise opens the search results
 * with the keyword. Views are scaled in once the listeners are bound.
 */
package app.ui.dialog

import android.animation.Animator
import android.app.Activity
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.animation.ViewAnimations
import app.dialog2.BaseDialog
import e.g.b.e.router.UrlRouter
import com.alibaba.android.arouter.launcher.ARouter
import com.example.provider.R

class FindMsgDialog(context: Activity) : BaseDialog(context, R.style.CustomDialog) {

    val activity: Activity = context
    private var searchTitle = ""
    private var url = ""

    fun setSearchTitle(title: String): FindMsgDialog {
        this.searchTitle = title
        return this
    }

    fun setUrl(url: String): FindMsgDialog {
        this.url = url
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_findmsg
    }

    override fun initConfig(width: Float, height: Int) {
        // The height argument is ignored and -1 is always passed on.
        super.initConfig(width, -1)
    }

    override fun initViews() {
        applyImgAnimationOut()

        // An empty keyword leaves the layout's title text, but the empty keyword is still what the
        // search button sends.
        if (!TextUtils.isEmpty(searchTitle))
            findViewById<TextView>(R.id.tv_title).text = searchTitle

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            ViewAnimations().slideUpRotate(
                activity,
                findViewById<RelativeLayout>(R.id.rl_content),
                animationListener,
                layoutParams,
                dialogWindow,
                findViewById<LinearLayout>(R.id.ll_findMsg_bg)
            )
        }
        findViewById<TextView>(R.id.iv_toSearch).setOnClickListener {
            cancel()
            // A non-empty url takes priority over the keyword search.
            if (!TextUtils.isEmpty(url)) {
                UrlRouter.obtain(activity).handleUrl(activity, url, "")
            } else {
                ARouter.getInstance().build("/main/SearchResultActivity")
                    .withString("keyWord", searchTitle).navigation()
            }
        }

        // The scale-in runs on the same container that the slide-out animation later moves.
        ViewAnimations().scaleIn(findViewById<RelativeLayout>(R.id.rl_content))

    }

    /**
     * Back no longer dismisses directly; the dialog closes only when the animation ends.
     */
    override fun onBackPressed() {
        ViewAnimations().slideUpRotate(
            activity,
            findViewById<RelativeLayout>(R.id.rl_content),
            animationListener,
            layoutParams,
            dialogWindow,
            findViewById<LinearLayout>(R.id.ll_findMsg_bg)
        )
    }

    /**
     * Only the end event acts, cancelling the dialog after the slide-out animation.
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

}
