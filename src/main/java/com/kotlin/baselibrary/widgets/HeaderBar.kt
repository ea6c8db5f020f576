/*
 * Provides a top navigation bar that inflates layout_head into itself, reads its XML attributes
 * once during init, and applies them to the back button, the title and the right text. With the
 * status-height option on, the header's top padding grows by the system status bar height, so its
 * content sits below the status bar. Getters expose the inflated child views so callers can
 * customize them, and tapping the back area finishes the hosting activity.
 */
package com.kotlin.baselibrary.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.animation.Logger
import app.util.setOnClickAction
import com.kotlin.baselibrary.R
import kotlinx.android.synthetic.main.layout_head.view.*

/**
 *  描述: 头部导航栏
 */

class HeaderBar @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {

    private val hostContext : Context = mContext

    private var showBack: Boolean = true

    private var statusHeightEnabled: Boolean = true

    private var titleText: String? = null
    private var rightText: String? = null

    // Attributes must be read before initView, which uses them, and the TypedArray is recycled
    // only after that; both flags default to true.
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderBar)
        showBack = typedArray.getBoolean(R.styleable.HeaderBar_isShowBack, true)
        statusHeightEnabled = typedArray.getBoolean(R.styleable.HeaderBar_isSetStatusHeight, true)
        titleText = typedArray.getString(R.styleable.HeaderBar_titleText)
        rightText = typedArray.getString(R.styleable.HeaderBar_rightText)

        initView()
        typedArray.recycle()
    }

    val bottomLineView: View
        get() = headbar_line

    val closeImageView: ImageView
        get() = iv_close

    val leftView: ImageView
        get() = head_back

    val rightImageView: ImageView
        get() = head_iv_right

    val rightView: TextView
        get() = head_right_title

    val titleView: TextView
        get() = head_title


    private fun setStatusHeight(visible: Boolean){
        if(visible){
            // The status bar height is added to the existing top padding, so for example 10px of
            // padding and a 24px status bar give 34px.
            val statusBarHeight = getStatusBarHeight(hostContext as Activity)
            layout_head.setPadding(layout_head.paddingLeft, layout_head.paddingTop + statusBarHeight,
            layout_head.paddingRight,layout_head.paddingBottom)
        }

    }

    /**
     * 获取状态栏的高度
     */
    fun getStatusBarHeight(mActivity: Activity): Int {
        val resources = mActivity.resources
        val resourceId = resources
            .getIdentifier("status_bar_height", "dimen", "android")
        Logger.d("顶部状态栏高度：" + resources.getDimensionPixelSize(resourceId))
        return resources.getDimensionPixelSize(resourceId)
    }

    fun initView() {
        View.inflate(context, R.layout.layout_head, this)

        setStatusHeight(statusHeightEnabled)

        val backView = findViewById<ImageView>(R.id.head_back)

        // INVISIBLE keeps the back icon's space in the layout.
        backView.visibility = if (showBack) View.VISIBLE else View.INVISIBLE
        titleText?.let { findViewById<TextView>(R.id.head_title).text = it }
        rightText?.let { findViewById<TextView>(R.id.head_right_title).text = it }

        // The tap finishes the context only when it is an Activity; otherwise it does nothing.
        findViewById<LinearLayout>(R.id.ll_back).setOnClickAction {
            if (context is Activity) (context as Activity).finish()
        }

    }

}
