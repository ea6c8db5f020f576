package com.taldalia.fensigou.model

/**
 * Nothing reads the detail's feature block, so it has no fields.
 */
class Feature {
}
