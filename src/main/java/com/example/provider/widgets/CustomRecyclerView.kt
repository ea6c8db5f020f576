package com.example.provider.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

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
                // Settling counts as stopped. The resumeRequests() call runs only once per drag, because the
                // flag is cleared here.
                if (sIsScrolling) {
                    Glide.with(context as FragmentActivity).resumeRequests()
                }
                sIsScrolling = false
            }
            //滚动
            SCROLL_STATE_DRAGGING -> {
                sIsScrolling = true
                Glide.with(context as FragmentActivity).pauseRequests()
            }
        }
    }
}
