/*
 * Immutable value carrying update content, a version, a download URL and two integer flags.
 */
package com.dalbetor.phonelive.entity

data class Update(
    val content: String,
    val isfupd: Int,
    val isupd: Int,
    val version: String,
    val downurl: String
)
