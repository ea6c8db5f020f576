/*
 * Pairs one HotHead with a list of HotTab entries.
 */
package com.taldalia.fensigou.model

data class RobApiBean(
    var hotHead: HotHead,
    var hotTab: List<HotTab>
)
