/*
 * Groups one ClassifyBannerBean with left and right lists, all held as read-only properties.
 */
package com.taldalia.fensigou.model

data class ClassifyBean(
    val banner: ClassifyBannerBean,
    val listLeft: List<ClassifyLeftBean>,
    val listRight: List<ClassifyRightBean>
)
