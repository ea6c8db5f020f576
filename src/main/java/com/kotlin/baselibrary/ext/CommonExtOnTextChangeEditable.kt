/*
 * A reusable Editable callback object whose invoke ignores its argument.
 */
package com.kotlin.baselibrary.ext

import android.text.Editable

object CommonExtOnTextChangeEditable : (Editable) -> Unit {
    override fun invoke(s: Editable) {

    }
}
