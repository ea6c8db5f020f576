package com.example.provider.widgets

import android.content.Context
import android.util.AttributeSet

/**
 * 圆形(或 roundtype=1 时圆角)图片，即 RoundImageView
 */
class CCircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RoundImageView(context, attrs)
