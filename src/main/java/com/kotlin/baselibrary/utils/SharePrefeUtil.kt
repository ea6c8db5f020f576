/*
 * Wraps the private app_config preferences file behind one lazily created instance. Booleans and
 * strings map straight onto SharedPreferences. getObject and setObject round-trip values through
 * Java serialization and Base64 text, stored under the same keys.
 */
package com.kotlin.baselibrary.utils

import android.content.Context
import android.util.Base64
import com.kotlin.baselibrary.BaseApplication
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The app's settings file. Objects are kept Java-serialized (they must be Serializable) as Base64
 * strings; one that can't be read back counts as absent.
 */
class SharePrefeUtil private constructor(context: Context) {
    private val sp = context.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun setBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getString(key: String, defValue: String): String = sp.getString(key, defValue) ?: defValue

    /**
     * A null value removes the key, as putString does.
     */
    fun setString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun getObject(key: String): Any? {
        val text = sp.getString(key, null) ?: return null
        return try {
            // Any failure, such as bad Base64, a changed class or bytes that are not a serialized
            // object, returns null.
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).use { it.readObject() }
        } catch (e: Exception) {
            null
        }
    }

    /** A null value removes the key. */
    fun setObject(key: String, value: Any?) {
        if (value == null) {
            sp.edit().remove(key).apply()
            return
        }
        val bytes = ByteArrayOutputStream()
        // use closes the stream first, which flushes its buffer, so toByteArray sees the whole
        // object. A value that is not Serializable throws here and nothing is written.
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        setString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
    }

    companion object {
        /**
         * Created on the first getInstance call, so BaseApplication's global context must exist by
         * then.
         */
        private val util by lazy { SharePrefeUtil(BaseApplication.getGlobalContext()) }

        @JvmStatic
        fun getInstance() = util
    }
}
