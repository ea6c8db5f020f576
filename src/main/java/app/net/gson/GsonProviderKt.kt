/*
 * Top-level shortcut returning whatever Gson instance GsonProvider.getGson gives.
 */
package app.net.gson

import com.google.gson.Gson

fun gson(): Gson = GsonProvider.getGson()
