/*
 * Mutable data holder bundling DetailItem entries, params, passValue, a ServiceProtection and
 * strength, all of them non-null.
 */
package com.taldalia.fensigou.model

data class ConsumerProtection(var items:List<DetailItem>,
                              var params:String,var passValue:String,
                              var serviceProtection:ServiceProtection,var strength:String)
