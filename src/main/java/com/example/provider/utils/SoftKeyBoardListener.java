/*
 * Detects the soft keyboard appearing and disappearing by watching the decor view's visible frame
 * on every global layout. The first layout records a baseline height. After that, a shrink or
 * growth of more than 200 px is reported as show or hide with the size of the change, and the
 * baseline is moved to the new height.
 */
package com.example.provider.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘弹出/收起监听：窗口可见高度变化超过 200px 时回调
 */
public class SoftKeyBoardListener {

    private final View rootView;
    /**
     * A value of 0 means no layout has been measured yet. After the first measurement this holds
     * the last height that was reported.
     */
    private int visibleHeight;
    private final OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayoutChanged);
    }

    private void onLayoutChanged() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int height = r.height();
        // The first layout only records the baseline, so a keyboard already open at that moment
        // goes unreported.
        if (visibleHeight == 0) {
            visibleHeight = height;
        } else if (visibleHeight - height > 200) {
            listener.keyBoardShow(visibleHeight - height);
            visibleHeight = height;
        } else if (height - visibleHeight > 200) {
            listener.keyBoardHide(height - visibleHeight);
            visibleHeight = height;
        }
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The instance is not returned. It stays reachable through the layout listener it
        // registered on the decor view.
        new SoftKeyBoardListener(activity, listener);
    }

    /**
     * Same as setListener.
     */
    public static void register(Activity activity, OnSoftKeyBoardChangeListener listener) {
        setListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
