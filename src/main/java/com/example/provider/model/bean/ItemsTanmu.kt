/*
 * Mutable pair of a name string and a picture string.
 */
package com.example.provider.model.bean

data class ItemsTanmu (var name: String,var pic: String)
