/*
 * Linear layout manager whose smoothScrollToPosition uses RightSmoothScroller, which aligns the
 * target item's start edge with the container's start edge. The class name aside, the result
 * matches AdvertiseLinearSmoothScroller.
 */
package com.taldalia.fensigou.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RightLayoutManager extends LinearLayoutManager {

    /**
     * The one-argument constructor is for building in code; the four-argument one is for XML
     * inflation.
     */
    public RightLayoutManager(Context context) {
        super(context);
    }

    public RightLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new RightSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static class RightSmoothScroller extends LinearSmoothScroller {



        public RightSmoothScroller(Context context) {
            super(context);
        }

        // 让目标项的起始边与容器的起始边对齐
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {

            // Ignores viewEnd, boxEnd and snapPreference. Example: boxStart 20 and viewStart 500
            // give -480, moving the item back until its start sits at 20.
            return (boxStart) - (viewStart);
        }
    }
}
