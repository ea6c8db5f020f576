/*
 * Resizes a content view's layout height to the window's visible area whenever that area changes,
 * for example when a soft keyboard covers part of the window. A global layout listener calls
 * possiblyResizeChildOfContent, so contentView and layoutParams must be set before that listener
 * is registered.
 */
package com.example.provider.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    public FrameLayout.LayoutParams layoutParams;
    public View contentView;
    /**
     * Starts at 0, so the first call with a non-zero visible height always applies a height.
     */
    public int previousHeight;

    public final int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public final void possiblyResizeChildOfContent() {
        int usableHeight = computeUsableHeight();
        if (usableHeight != previousHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeight;
            // Example: with a root of 2000 and a visible height of 1200, 800 is hidden, which is
            // over the 500 quarter, so the height becomes 1200; a visible height of 1900 hides
            // only 100 and restores 2000.
            if (heightDifference > (rootViewHeight / 4)) {
                // keyboard probably just became visible
                layoutParams.height = rootViewHeight - heightDifference;
            } else {
                // keyboard probably just became hidden
                layoutParams.height = rootViewHeight;
            }
            contentView.requestLayout();
            previousHeight = usableHeight;
        }
    }
}
