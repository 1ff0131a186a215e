/*
 * Generic data class pairing an integer status and message with a typed payload.
 */
package com.dalbetor.phonelive.http

data class CommonEntity<T>(
val status: Int,
val msg: String,
val data: T
)
