/*
 * Empty class with no state; it is not a data class, so equality is by identity.
 */
package com.taldalia.fensigou.model

class Coupon
