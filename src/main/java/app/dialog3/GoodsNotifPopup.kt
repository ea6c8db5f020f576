/*
 * A popup anchored above a view asks the user to turn on notifications. Tapping anywhere in it
 * closes it and opens the system notification settings through NetworkTypes. initView inflates the
 * layout, underlines tv_open and sets the click handler, and only then configures the window,
 * which needs the inflated view.
 */
package app.dialog3

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.animation.DensityUtil
import app.net.intercept.NetworkTypes
import com.example.provider.utils.ViewUtil
import com.taldalia.fensigou.R

class GoodsNotifPopup(private val context: Activity) : PopupWindow(context) {
    private lateinit var view: View

    init {
        initView(context)
    }

    private fun setupWindow() {
        DensityUtil.getDisplayWidth(context)
        DensityUtil.getScreenHeight(context, true)
        setOutsideTouchable(true)
        setContentView(view)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Width is the screen width minus 100dp. For example, 1080 px with 100dp at 300 px gives
        // 780 px.
        width =  DensityUtil.getScreenWidth(context) - DensityUtil.dp2px( 100F).toInt()
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.dialog_slide_AnimationPreview
    }

private fun initView(context: Context) {
    view = LayoutInflater.from(context).inflate(R.layout.popwindow_goods_notif, null)
    ViewUtil.setUnderline(view.findViewById(R.id.tv_open))
    view.setOnClickListener (View.OnClickListener{ v: View? ->
        dismiss()
        NetworkTypes.openNotificationSetting(context)
    })
    setupWindow()
}
    override fun showAsDropDown(anchor: View) {

        // Shifts the popup left by 35dp and up by the measured sizes of the anchor and ll_notPop
        // plus 10dp, with Gravity.TOP. For example, 120 + 200 + 30 px gives offY -350.
        val offX: Int = -DensityUtil.dp2px(35F).toInt()
        val offY: Int =
            -(DensityUtil.measureSize(anchor, true) + DensityUtil.measureSize(view.findViewById<LinearLayout>(R.id.ll_notPop), true)+ DensityUtil.dp2px(10F).toInt())
        super.showAsDropDown(anchor, offX, offY, Gravity.TOP)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)

    }

}
