/*
 * A global layout listener that forwards every layout pass to KeyBoardListener.checkLayout;
 * keyboardListener must be set before the listener is registered.
 */
package com.example.provider.utils;

import android.view.ViewTreeObserver;

public class KeyBoardListener$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override public void onGlobalLayout() {
        KeyBoardListener.checkLayout(this.keyboardListener);
    }

    public KeyBoardListener keyboardListener;
}
