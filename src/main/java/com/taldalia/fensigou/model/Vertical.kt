/*
 * Bundles three nested objects and a degrade String; all four are non-null, so each must be
 * present at construction.
 */
package com.taldalia.fensigou.model

data class Vertical(
    var askAll: AskAll,
    var degrade: String,
    var freshFood: FreshFood,
    var tmallLeaseData: TmallLeaseData
)
