/*
 * Returns a new random version-4 UUID string on each call.
 */
package app.core.base.utils

import java.util.UUID

object IdUtil {
    fun createUuid(): String = UUID.randomUUID().toString()
}
