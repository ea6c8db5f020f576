package com.kotlin.baselibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 描述: 状态栏占位高度view
 *
 */

class StatusBarView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr)
