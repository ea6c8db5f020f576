/*
 * Holds a fans count together with the list of fan entries.
 */
package com.example.personal.model

data class MyFansBean(
    var fanscount: Fanscount,
    var fanslist: List<Fanslist>
)
