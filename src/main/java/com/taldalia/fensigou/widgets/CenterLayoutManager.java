/*
 * Linear layout manager whose smoothScrollToPosition brings the target item to the middle of the
 * list. The nested scroller works out the offset between the two centres.
 */
package com.taldalia.fensigou.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.Logger;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Ignores snapPreference and always centres the item; viewEnd and boxEnd matter here, unlike
     * in the start-aligned scrollers.
     */
    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        // 让目标项的中心与容器的中心对齐
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            Logger.d("calculateDtToFit-viewStart:"  + viewStart);
            Logger.d("calculateDtToFit-viewEnd:"  + viewEnd);
            Logger.d("calculateDtToFit-boxStart:"  + boxStart);
            Logger.d("calculateDtToFit-boxEnd:"  + boxEnd);
            Logger.d("calculateDtToFit-snapPreference:"  + snapPreference);
            // Container centre minus item centre, with integer halves. Example: box 0..1000 has
            // centre 500 and item 700..900 has centre 800, so -300 moves the item back to the
            // middle.
            return (boxStart+(boxEnd-boxStart)/2) - (viewStart+(viewEnd-viewStart)/2);
        }
    }
}
