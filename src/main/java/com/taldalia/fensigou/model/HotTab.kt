package com.taldalia.fensigou.model

//热门频道 页面tab
data class HotTab(var from: String,
                  var title: String)
