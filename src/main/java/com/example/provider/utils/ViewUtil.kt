/*
 * Holds small view helpers: a global one-second click throttle, underline and strike-through flags
 * on a TextView's paint, an ACTION_VIEW launcher for arbitrary URLs, and a Base64-to-text decoder.
 */
package com.example.provider.utils

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.widget.TextView
import app.animation.Logger

object ViewUtil {

    /**
     * Shared by every caller, so a click accepted anywhere blocks clicks everywhere else for the
     * next second.
     */
    private var lastClickTime = 0L

    /**
     * 防止重复点击：距上一次返回 true 超过 1 秒才返回 true
     */
    fun isTimeToClick(): Boolean {
        val now = System.currentTimeMillis()
        // For example, with lastClickTime at 5000, a click at 5600 returns false and leaves the
        // time unchanged, while a click at 6000 returns true and records 6000.
        if (now - lastClickTime < 1000) return false
        lastClickTime = now
        return true
    }

    /** 文字加下划线 */
    fun setUnderline(textView: TextView) {
        // OR-ing the flag keeps the paint's existing flags, such as anti-alias or strike-through.
        textView.paint.flags = textView.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        textView.paint.isAntiAlias = true
    }

    /** 文字加删除线(划线价) */
    fun setStrikeThrough(textView: TextView) {
        textView.paint.flags = textView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        textView.paint.isAntiAlias = true
    }

    /**
     * 用系统打开网页以外的链接 (如 taobao://、weixin://)，没有能打开的应用时忽略；返回 true 表示已处理
     */
    fun openUrl(context: Context?, url: String): Boolean {
        // A missing handler throws ActivityNotFoundException, which is caught and logged here. The
        // result is true whether the start succeeded, failed, or was skipped because context was
        // null.
        try {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Logger.d("openUrl:" + e.message)
        }
        return true
    }

    /** 网页注入脚本 (from 参数) 以 Base64 传来，还原为文字 */
    fun decodeBase64(text: String): String = String(android.util.Base64.decode(text, android.util.Base64.DEFAULT))
}
