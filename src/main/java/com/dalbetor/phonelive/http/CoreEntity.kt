/*
 * Outer envelope with an integer code, a message and an optional CommonEntity carrying the
 * payload.
 */
package com.dalbetor.phonelive.http

data class CoreEntity<T>(
val code: Int,
val msg: String,
val result: CommonEntity<T>?
)
