/*
 * Reads the first clipboard item as text and empties the clipboard, through the application
 * instance's clipboard service.
 */
package core.base.lib.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.kotlin.baselibrary.BaseApplication

/**
 * 剪切板读取与清空
 */
object ClipboardHelper {
    private fun manager(): ClipboardManager =
        BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * 剪切板第一条文本，没有时返回 ""
     */
    fun readClipboard(): String {
        val clip = manager().primaryClip
        if (clip == null || clip.itemCount == 0) return ""
        // coerceToText also converts non-text items; a null result becomes "", like an empty
        // clipboard.
        return clip.getItemAt(0).coerceToText(BaseApplication.getInstance())?.toString() ?: ""
    }

    fun clearClipboard() {
        // An empty plain-text clip makes later reads return "".
        manager().setPrimaryClip(ClipData.newPlainText("", ""))
    }
}
