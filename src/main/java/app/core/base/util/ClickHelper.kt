package app.core.base.util

import android.app.Activity

/**
 * Click hook called as the first line of onClick, where an analytics SDK's auto-tracking puts its
 * click event. No analytics service runs here, so it records nothing.
 */
object ClickHelper {
    fun onViewClicked(activity: Activity?) {
    }
}
