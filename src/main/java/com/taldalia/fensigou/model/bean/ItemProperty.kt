package com.taldalia.fensigou.model.bean

/**
 * Nothing reads the item properties of the detail-image reply, so it has no fields.
 */
class ItemProperty {
}
