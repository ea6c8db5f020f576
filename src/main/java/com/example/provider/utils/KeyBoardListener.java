/*
 * Resizes a root view when the soft keyboard covers part of the window. On each global layout
 * pass, through KeyBoardListener$1, adjustLayout compares the visible window height with the full
 * root height and writes the result into layoutParams. rootView and layoutParams must be set
 * before the first pass.
 */
package com.example.provider.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyBoardListener {

    public View rootView;
    /**
     * Starts at 0, so the first pass adjusts unless the visible height is also 0.
     */
    public int lastVisibleHeight;
    public FrameLayout.LayoutParams layoutParams;

    public static void checkLayout(KeyBoardListener keyboardListener) {
        keyboardListener.adjustLayout();
    }

    /**
     * The height of the window area left visible by system decorations and the keyboard.
     */
    public final int getVisibleHeight() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    // 软键盘占据超过四分之一高度时，把布局高度缩到可见区域
    public final void adjustLayout() {
        int currentVisibleHeight = getVisibleHeight();
        if (currentVisibleHeight != lastVisibleHeight) {
            int usableHeightNow = rootView.getRootView().getHeight();
            int heightDifference = usableHeightNow - currentVisibleHeight;
            // Example: a root of 2000 with 1200 visible gives a difference of 800 > 500, so the
            // height becomes 1200; with 1900 visible the difference is 100, so the height returns
            // to 2000.
            if (heightDifference > (usableHeightNow / 4)) {
                layoutParams.height = usableHeightNow - heightDifference;
            } else {
                layoutParams.height = usableHeightNow;
            }
            rootView.requestLayout();
            lastVisibleHeight = currentVisibleHeight;
        }
    }
}
