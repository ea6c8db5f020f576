package app.animation

import android.util.Log

/**
 * The app's log: every level writes one line to android.util.Log under the tag "Logger".
 */
object Logger {
    private const val TAG = "Logger"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun debug(msg: String?) = d(msg)

    @JvmStatic
    fun log(msg: String?) = d(msg)

    @JvmStatic
    fun info(msg: String?) {
        Log.i(TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun error(msg: String?) = e(msg)
}

fun logE(msg: String?) = Logger.e(msg)
