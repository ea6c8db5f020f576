/*
 * Declares an empty class with no fields, constructor parameters or members at all.
 */
package com.taldalia.fensigou.model

class OuterCartParam
