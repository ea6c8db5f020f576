/*
 * A third four-argument callback object whose invoke leaves every argument unused.
 */
package com.kotlin.baselibrary.ext

object CommonExtOnTextChangeThird : (CharSequence, Int, Int, Int) -> Unit {
    override fun invoke(s: CharSequence, start: Int, before: Int, count: Int) {

    }

}
