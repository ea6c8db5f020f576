/*
 * Abstract BaseDialog subclass whose cancel throws NullPointerException unconditionally.
 */
package app.dialog2

/**
 * 占位对话框抽象类
 */
abstract class PlaceholderDialog protected constructor() : BaseDialog(null!!, 0) {
    override fun cancel() {
        throw NullPointerException()
    }
}
