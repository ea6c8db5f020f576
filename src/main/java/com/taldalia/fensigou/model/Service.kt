/*
 * Plain mutable holder for a service's description lines, icon, name, priority and serviceId.
 */
package com.taldalia.fensigou.model

data class Service(var desc: List<String>,
                   var icon: String,
                   var name: String,
                   var priority: String,
                   var serviceId: String)
