/*
 * The current time as a millisecond timestamp string, under two names.
 */
package com.kotlin.baselibrary.utils

object TimeUtil {
    /**
     * 当前时间（毫秒时间戳字符串）
     */
    fun currentTime(): String = System.currentTimeMillis().toString()

    fun timestamp(): String = currentTime()
}
