package app.main.data.api

import api.UrlConstants

object MainConfig {
    /**
     * Path of the non-home tab lists; the tab or router query string is appended to it.
     */
    val listitem = UrlConstants.listItemPath
}
