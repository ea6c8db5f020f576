/*
 * Immutable data holder pairing a select string with a title, compared by value.
 */
package com.taldalia.fensigou.model

data class ClassifyLeftBean(val select: String,val title: String)
