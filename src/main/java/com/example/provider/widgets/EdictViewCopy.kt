/*
 * An EditText whose paste action, once a PasteListener is set, hands the clipboard text to that
 * listener and inserts nothing. All other context-menu actions, and paste when no listener is set,
 * fall through to the normal behaviour.
 */
package com.example.provider.widgets

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 输入框：粘贴时把剪贴板文字交给 PasteListener，而不是直接粘贴进输入框
 */
class EdictViewCopy @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private var pasteListener: PasteListener? = null

    fun setEdictViewCopyListener(listener: PasteListener) {
        pasteListener = listener
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        val listener = pasteListener
        // The listener is read into a local once, so the null check and the call see the same
        // value.
        if (id == android.R.id.paste && listener != null) {
            val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            // Only the first clip item is used, coerced to text. An empty clipboard yields "".
            listener.onPaste(clip?.getItemAt(0)?.coerceToText(context)?.toString() ?: "")
            // Returning true consumes the action, so the framework does not paste the text into
            // the field as well.
            return true
        }
        return super.onTextContextMenuItem(id)
    }

    interface PasteListener {
        fun onPaste(str: String)
    }
}
