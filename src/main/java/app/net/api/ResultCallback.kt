/*
 * Callback that receives a result as a Gson JsonObject.
 */
package app.net.api

import com.google.gson.JsonObject

interface ResultCallback {
    fun onResult(result: JsonObject)
}
