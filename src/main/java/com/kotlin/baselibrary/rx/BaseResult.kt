package com.kotlin.baselibrary.rx

/**
 * The backend's envelope {"code", "msg", "data", "page"}; code AppConfig.successCode is success,
 * page the number of pages of a paged list.
 */
data class BaseResult<T>(val code: Int, val msg: String, val data: T, val page: Int)
