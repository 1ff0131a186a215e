/*
 * Immutable message holding one goLogin flag, compared by value.
 */
package com.dalbetor.phonelive.event

data class ChangeLoginEvent(val goLogin: Boolean)
