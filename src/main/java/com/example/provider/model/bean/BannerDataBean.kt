/*
 * Mutable single-field holder that keeps one image reference as a String.
 */
package com.example.provider.model.bean

data class BannerDataBean(var imageRes: String)
