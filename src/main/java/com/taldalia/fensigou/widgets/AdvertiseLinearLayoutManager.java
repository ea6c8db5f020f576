/*
 * Linear layout manager whose smoothScrollToPosition scrolls the target item's start edge to the
 * list's start edge, using AdvertiseLinearSmoothScroller.
 */
package com.taldalia.fensigou.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AdvertiseLinearLayoutManager extends LinearLayoutManager {

    /**
     * Its only constructor is the four-argument one, the form used when the manager is named in
     * XML.
     */
    public AdvertiseLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new AdvertiseLinearSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
