/*
 * View callbacks for delivering a loaded fan list, extending BaseView.
 */
package app.fans.view

import app.net.api.BaseView
import com.example.personal.model.Fanslist

interface FansView:BaseView{

    fun onFansLoaded(list: List<Fanslist> = ArrayList())

    fun onRequestDone()

}
