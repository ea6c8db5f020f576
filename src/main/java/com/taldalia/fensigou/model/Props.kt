/*
 * Wraps a single list of GroupProp entries, compared by list content.
 */
package com.taldalia.fensigou.model

data class Props(var groupProps: List<GroupProp>,
)
