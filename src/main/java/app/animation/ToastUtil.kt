package app.animation

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.kotlin.baselibrary.BaseApplication

/**
 * Short plain Toasts. A new Toast replaces the one still showing; the forms without a context use
 * the application's. A call from another thread shows on the main thread.
 */
object ToastUtil {
    private var toast: Toast? = null

    @JvmStatic
    fun show(context: Context?, msg: String?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { show(context, msg) }
            return
        }
        toast?.cancel()
        toast = Toast.makeText(context ?: BaseApplication.getGlobalContext(), msg ?: "", Toast.LENGTH_SHORT).apply { show() }
    }

    @JvmStatic
    fun show(msg: String?) = show(null, msg)

    @JvmStatic
    fun showToast(msg: String?) = show(null, msg)

    @JvmStatic
    fun showError(msg: String?) = show(null, msg)

    @JvmStatic
    fun showError(context: Context?, msg: String?) = show(context, msg)

    @JvmStatic
    fun showErrorToast(msg: String?) = show(null, msg)

    @JvmStatic
    fun showSuccess(msg: String?) = show(null, msg)

    @JvmStatic
    fun showSuccess(context: Context?, msg: String?) = show(context, msg)

    @JvmStatic
    fun showWarning(msg: String?) = show(null, msg)

    @JvmStatic
    fun showWarning(context: Context?, msg: String?) = show(context, msg)

    @JvmStatic
    fun cancel() {
        toast?.cancel()
        toast = null
    }
}
