/*
 * Immutable value pairing a user token string with a card type string.
 */
package com.dalbetor.phonelive.entity

data class CardPwdBean(
    val userToken: String,
    val cardtype: String
)
