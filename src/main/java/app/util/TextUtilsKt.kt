/*
 * Top-level helpers for Kotlin and Java callers. These parse nullable strings into numbers with
 * zero as the fallback, subscribe Rx observables on fixed threads, read trimmed EditText text, and
 * attach click lambdas. Each @JvmName function wraps an extension so Java can call it with the
 * receiver passed as a plain argument.
 */
package app.util

import android.view.View
import android.widget.EditText
import app.animation.Logger
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * null, "" and "abc" all return 0.0; "1.5" returns 1.5.
 */
fun String?.toDoubleOrZero(): Double {
    if (this == null) return 0.0
    return if (isNotEmpty()) {
        try {
            toDouble()
        } catch (e: Exception) {
            0.0
        }
    } else {
        0.0
    }
}

fun String?.toFloatOrZero(): Float {
    if (this == null) return 0F
    return if (isNotEmpty()) {
        try {
            toFloat()
        } catch (e: Exception) {
            0F
        }
    } else {
        0F
    }
}

/**
 * No trimming happens here, so " 12" fails to parse and returns 0, just like "1.5".
 */
fun String?.toIntOrZero(): Int {
    if (this == null) return 0
    return if (isNotEmpty()) {
        try {
            toInt()
        } catch (e: Exception) {
            0
        }
    } else {
        0
    }
}

fun String?.toLongOrZero(): Long {
    if (this == null) return 0L
    return if (isNotEmpty()) {
        try {
            toLong()
        } catch (e: Exception) {
            // Only the Long parser logs the failure before returning 0.
            Logger.d("MyToLong:$e")
            0
        }
    } else {
        0
    }
}

/**
 * Without the distinct JVM name, this function and the extension would both compile to a static
 * toLongOrZero(String) and clash.
 */
@JvmName("toLongOrZeroOf")
fun toLongOrZero(s: String?): Long = s.toLongOrZero()

@JvmName("toIntOrZeroOf")
fun toIntOrZero(s: String?): Int = s.toIntOrZero()

@JvmName("toDoubleOrZeroOf")
fun toDoubleOrZero(s: String?): Double = s.toDoubleOrZero()

/**
 * subscribeOn runs the source on the io scheduler wherever it sits in the chain, and observeOn
 * delivers results to obj on the main thread.
 */
fun <T : BaseResult<*>> Observable<T>.subscribeWithObserver(obj: BaseObserver<T>) {
    this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(obj)
}

@JvmName("subscribeWithObserverOf")
fun <T : BaseResult<*>> subscribeWithObserver(observable: Observable<T>, obj: BaseObserver<T>) = observable.subscribeWithObserver(obj)

fun EditText.getTrimmedText() = text.toString().trim()

@JvmName("getTrimmedTextOf")
fun getTrimmedText(editText: EditText) = editText.getTrimmedText()

/**
 * Returns the view itself, so calls can be chained.
 */
fun View.setOnClickAction(method: () -> Unit) = apply { setOnClickListener { method() } }
