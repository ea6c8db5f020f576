package app.util

import android.view.View
import android.widget.EditText
import app.animation.Logger
import com.kotlin.baselibrary.rx.BaseObserver
import com.kotlin.baselibrary.rx.BaseResult
import f.a.h0.a
import f.a.l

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
            Logger.d("MyToLong:$e")
            0
        }
    } else {
        0
    }
}

fun <T : BaseResult<*>> l<T>.subscribeWithObserver(obj: BaseObserver<T>) {
    this.observeOn(f.a.x.b.a.a()).subscribeOn(a.b()).subscribe(obj)
}

fun EditText.getTrimmedText() = text.toString().trim()

fun View.setOnClickAction(method: () -> Unit) = apply { setOnClickListener { method() } }
