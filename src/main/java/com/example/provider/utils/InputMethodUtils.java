/*
 * Hides or shows the soft keyboard through InputMethodManager and catches every exception, so
 * callers never fail because of keyboard state.
 */
package com.example.provider.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.animation.Logger;

/**
 * 输入法管理类
 */
public class InputMethodUtils {

    /**
     * 隐藏软件盘
     *
     * @param context 上下文
     */
    public static void hideKeyboard(Context context) {
        // Acts only on an Activity context and uses the window token of the focused view. With no
        // focused view, the resulting NullPointerException is caught and only logged; any other
        // kind of context does nothing.
        try {
            if (context instanceof Activity) {
                InputMethodManager manager = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(
                        ((Activity) context).getCurrentFocus().getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            Logger.log("关闭输入法异常：" + e.getMessage());
        }
    }

    /**
     * 开启软键盘
     *
     * @param activityContext
     * @param editText
     */
    public static void showKeyboard(Context activityContext, View editText) {

        // The view is made focusable and given focus first, because showSoftInput acts on the view
        // that holds input focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();

        try {
            InputMethodManager inputMgr = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.showSoftInput(editText, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
