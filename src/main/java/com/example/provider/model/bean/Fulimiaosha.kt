/*
 * Immutable ready flag with a url, Serializable for Java object serialization.
 */
package com.example.provider.model.bean

import java.io.Serializable

data class Fulimiaosha(val ready: Boolean, val url: String) : Serializable
