/*
 * View that can also display a text message, beyond BaseView's callbacks.
 */
package app.fans.view

import app.net.api.BaseView

interface MessageView:BaseView{

    fun showMessage(message:String)
}
