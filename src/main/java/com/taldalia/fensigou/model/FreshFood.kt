/*
 * FreshFood wraps a single mutable String, and data class equality depends only on nationalFlag.
 */
package com.taldalia.fensigou.model

data class FreshFood(
                     var nationalFlag: String
                     )
