/*
 * Smooth scroller that always lands the target item's start edge on the container's start edge,
 * whatever snap preference it is given.
 */
package com.taldalia.fensigou.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import app.animation.Logger;

public class AdvertiseLinearSmoothScroller extends LinearSmoothScroller {

    public AdvertiseLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        Logger.d("snapPreference:");
        int dt;

        //表示行首与屏幕首对齐
        dt = boxStart - viewStart;
        // Example: viewStart 300 and boxStart 0 give -300, moving the item back 300 px to the top.
        return dt;
    }
}
