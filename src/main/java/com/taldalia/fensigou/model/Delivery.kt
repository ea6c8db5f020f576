/*
 * Mutable data holder for delivery fields such as area, postage and from/to endpoints, plus an
 * Extras object.
 */
package com.taldalia.fensigou.model

data class Delivery(var areaId:String,var areaSell:String,var completedTo:String,var extras:Extras,
                    var from:String,var overseaContraBandFlag:String,var postage:String,var to:String)
