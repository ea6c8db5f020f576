package app.animation

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

/**
 * dp/px conversion, screen and status-bar sizes and view sizes. The forms without a context, or
 * given null, use the system's display metrics.
 */
object DensityUtil {

    private fun metrics(context: Context?): DisplayMetrics = (context?.resources ?: Resources.getSystem()).displayMetrics

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Float = dp * metrics(context).density

    @JvmStatic
    fun dp2px(dp: Float): Float = dp2px(null, dp)

    @JvmStatic
    fun dip2px(context: Context?, dp: Float): Float = dp2px(context, dp)

    @JvmStatic
    fun dip2px(dp: Float): Float = dp2px(null, dp)

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Float = dp2px(context, dp)

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp2px(null, dp)

    @JvmStatic
    fun dp2pxInt(context: Context?, dp: Float): Int = (dp2px(context, dp) + 0.5f).toInt()

    @JvmStatic
    fun px2dp(px: Int): Int = (px / metrics(null).density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = metrics(context).widthPixels

    @JvmStatic
    fun getDisplayWidth(context: Context?): Int = getScreenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = metrics(context).heightPixels

    /**
     * isReal: the whole display, system bars included, instead of the app's usable height.
     */
    @JvmStatic
    fun getScreenHeight(context: Context?, isReal: Boolean): Int {
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (!isReal || windowManager == null) return getScreenHeight(context)
        val real = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(real)
        return real.heightPixels
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val resources = context?.resources ?: Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * The view's size as it measures itself without limits: its height when isHeight, else its
     * width; 0 for no view.
     */
    @JvmStatic
    fun measureSize(view: View?, isHeight: Boolean): Int {
        if (view == null) return 0
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        return if (isHeight) view.measuredHeight else view.measuredWidth
    }

    @JvmStatic
    fun getViewHeight(view: View?, isHeight: Boolean): Int = measureSize(view, isHeight)

    @JvmStatic
    fun getViewWidth(view: View?, isHeight: Boolean): Int = measureSize(view, isHeight)
}
