/*
 * Immutable holder grouping a tab's ids, name and image with its HomeOtherListBean entries.
 */
package com.taldalia.fensigou.model

data class SuperTabList(
  val dtkid: Int,
  val id: Int,
  val img: String,
  val index_count: Int,
  val list: List<HomeOtherListBean>,
  val name: String
)
