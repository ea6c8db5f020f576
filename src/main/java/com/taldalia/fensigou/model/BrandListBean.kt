/*
 * Holds one brand record as twenty-four mutable String properties, with no logic beyond what a
 * data class and Serializable provide.
 */
package com.taldalia.fensigou.model

import java.io.Serializable

/**
 * Every property is a non-null String, so id, sort, hot and the time fields stay unparsed text;
 * serialization works because String is serializable.
 */
data class BrandListBean(
        var add_time: String,
        var belongto: String,
        var cid: String,
        var consumer: String,
        var cover: String,
        var ddesc: String,
        var desc: String,
        var end_time: String,
        var hot: String,
        var id: String,
        var intro: String,
        var location: String,
        var logo: String,
        var name: String,
        var ordid: String,
        var scover: String,
        var scover2: String,
        var seo_desc: String,
        var seo_keys: String,
        var seo_title: String,
        var sort: String,
        var start_time: String,
        var status: String,
        var stitle: String
) : Serializable
