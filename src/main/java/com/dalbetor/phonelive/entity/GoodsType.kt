/*
 * Immutable value for a card's name, integer type and price, with the price kept as text.
 */
package com.dalbetor.phonelive.entity

data class GoodsType(
    val cardName: String,
    val cardType: Int,
    val price: String
)
