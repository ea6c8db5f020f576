/*
 * Holds a push entry's title, name and integer id, where only name is read-only.
 */
package com.example.personal.model

data class PushListBean(
                        var title: String,
                        val name: String,
                        var id: Int)
