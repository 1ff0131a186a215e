/*
 * Immutable message holding one success flag, compared by value.
 */
package com.dalbetor.phonelive.event

data class LoginEvent(val success: Boolean)
