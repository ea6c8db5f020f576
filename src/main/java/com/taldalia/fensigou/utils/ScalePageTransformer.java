/*
 * Shrinks ViewPager pages vertically as they move off centre, down to a floor of 0.9.
 */
package com.taldalia.fensigou.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // Example: position 0.05 gives max(0.9, 0.95) = 0.95, while 0.5 gives 0.9. Only pages
        // within 0.1 of centre are scaled above 0.9.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        if (position < -1) {
            page.setScaleY(MIN_SCALE);
        } else if (position <= 0) {
            page.setScaleY(scale);
        } else if (position <= 1) {
            page.setScaleY(scale);
        } else {
            page.setScaleY(MIN_SCALE);
        }
    }
}
