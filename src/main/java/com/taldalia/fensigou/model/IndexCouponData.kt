/*
 * Declares IndexCouponData as a class with no properties or methods.
 */
package com.taldalia.fensigou.model

class IndexCouponData {
}
