/*
 * Adds reset and hide callbacks to BaseView.
 */
package app.listener

import app.net.api.BaseView

interface StateListener : BaseView {
    fun onReset()
    fun onHide()
}
