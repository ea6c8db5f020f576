package app.animation

import android.app.Activity
import app.net.api.BaseView

/**
 * Shows and hides an activity's own loading dialog: the app's activities are BaseViews
 * (BaseActivity keeps one ProgressDialog each), so the activity's hideLoading() also closes what
 * this showed. flag is passed on unread, as BaseActivity does.
 */
object LoadingDialogUtil {

    @JvmStatic
    @JvmOverloads
    fun show(activity: Activity?, flag: Boolean = true, isCancel: Boolean = true) {
        (activity as? BaseView)?.showLoading(flag, isCancel)
    }

    @JvmStatic
    @JvmOverloads
    fun showLoading(activity: Activity?, flag: Boolean = true, isCancel: Boolean = true) = show(activity, flag, isCancel)

    @JvmStatic
    fun dismiss(activity: Activity?) {
        (activity as? BaseView)?.hideLoading()
    }
}
