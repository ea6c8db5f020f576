/*
 * Forwards every global layout pass of the observed view tree to possiblyResizeChildOfContent on
 * the workaround held in its field.
 */
package com.example.provider.utils;

import android.view.ViewTreeObserver;

/**
 * 监听器(基于viewTree的监听函数)
 */
public class AndroidBug5497Workaround$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    public AndroidBug5497Workaround workaround;

    @Override
    public void onGlobalLayout() {
        this.workaround.possiblyResizeChildOfContent();
    }
}
