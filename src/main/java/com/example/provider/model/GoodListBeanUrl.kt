/*
 * Holds the code and url that WebViewModel.getGoodListUrl returns.
 */
package com.example.provider.model

data class GoodListBeanUrl(
        val code: Int,
        val url: String
)
