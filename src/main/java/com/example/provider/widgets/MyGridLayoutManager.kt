/*
 * GridLayoutManager with only the four-argument constructor, adding no behavior of its own.
 */
package com.example.provider.widgets

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class MyGridLayoutManager(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout)
