/*
 * Immutable value holding an expiry as a Long, its date text, a day count and a token.
 */
package com.dalbetor.phonelive.entity

data class DoctorStatus(
    val expireTime: Long,
    val expireTimeDate: String,
    val expireTimeDay: Int,
    val hhtoken: String
)
