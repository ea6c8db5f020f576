/*
 * Bundles a track name, a TrackParamsX object and a url string together.
 */
package com.taldalia.fensigou.model

data class ParamsX(
    var trackName: String,
    var trackParams: TrackParamsX,
    var url: String
)
