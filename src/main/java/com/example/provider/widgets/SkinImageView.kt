/*
 * Image view whose scale type follows cropType.
 */
package com.example.provider.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 按 cropType 裁剪显示的图片：0 居中裁剪铺满，其他值完整居中显示
 */
class SkinImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var cropType: Int = 0
        set(value) {
            field = value
            // Only 0 crops; e.g. 1 or -1 both give FIT_CENTER. The initializer skips this setter,
            // so the XML or default scaleType stays until cropType is assigned.
            scaleType = if (value == 0) ScaleType.CENTER_CROP else ScaleType.FIT_CENTER
        }
}
