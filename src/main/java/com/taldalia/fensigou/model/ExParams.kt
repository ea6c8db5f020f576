/*
 * ExParams is an empty, non-data class, so two instances are equal only if they are the same
 * object.
 */
package com.taldalia.fensigou.model

class ExParams
