/*
 * Immutable pair of ios and android strings, Serializable so Java serialization can write it.
 */
package com.example.provider.model.bean

import java.io.Serializable

data class PushAlert(val ios: String, val android : String): Serializable
