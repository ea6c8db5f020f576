package com.example.provider.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import e.d.a.b

class CustomRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {


    var sIsScrolling = false

    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException.
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        when (state) {
            //滚动停止
            SCROLL_STATE_IDLE, SCROLL_STATE_SETTLING -> {
                // Settling counts as stopped. The w() call runs only once per drag, because the
                // flag is cleared here.
                if (sIsScrolling) {
                    b.w(context as FragmentActivity).w()
                }
                sIsScrolling = false
            }
            //滚动
            SCROLL_STATE_DRAGGING -> {
                sIsScrolling = true
                b.w(context as FragmentActivity).v()
            }
        }
    }
}
