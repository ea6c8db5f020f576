/*
 * Marker view that adds nothing to BaseView's loading and error callbacks.
 */
package app.fans.view

import app.net.api.BaseView

interface SimpleView:BaseView{

}
