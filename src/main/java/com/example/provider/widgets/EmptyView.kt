/*
 * Inflates R.layout.view_empty into itself so it can be handed to a list adapter as its empty
 * view.
 */
package com.example.provider.widgets

import android.content.Context
import android.widget.LinearLayout
import com.example.provider.R

/**
 * 列表空数据时显示的视图，作为 adapter 的 emptyView
 */
class EmptyView(context: Context) : LinearLayout(context) {
    init {
        inflate(context, R.layout.view_empty, this)
    }
}
