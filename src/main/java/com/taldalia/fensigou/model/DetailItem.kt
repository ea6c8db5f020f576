/*
 * Holds one item's details as a mutable data class whose generated equals, hashCode and copy cover
 * every constructor property.
 */
package com.taldalia.fensigou.model

/**
 * Every property is non-null, so callers must supply all of them; counts such as commentCount and
 * favcount are held as strings.
 */
data class DetailItem(
    var brandValueId: String,
    var cartUrl: String,
    var categoryId: String,
    var commentCount: String,
    var exParams: ExParams,
    var favcount: String,
    var h5moduleDescUrl: String,
    var images: List<String>,
    var itemId: String,
    var moduleDescParams: ModuleDescParams,
    var moduleDescUrl: String,
    var openDecoration: Boolean,
    var rootCategoryId: String,
    var skuText: String,
    var subtitle: String,
    var taobaoDescUrl: String,
    var taobaoPcDescUrl: String,
    var title: String,
    var tmallDescUrl: String,
    var desc:String,
    var priority:String,
    var serviceId:String,
    var type:String
)
