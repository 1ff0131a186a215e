/*
 * Immutable user record of identity, contact, avatar, token and package strings, plus an integer
 * status with its message, a day count and a second token.
 */
package com.dalbetor.phonelive.entity

data class UserInfo(
    val id: String,
    val nickname: String,
    val mobile: String,
    val openid: String,
    val avatar: String,
    val token: String,
    val part_code: String,
    val package_name: String,
    val hhstatus: Int,
    val hhmsg: String,
    val expireTimeDay: Int,
    val hhtoken: String
)
