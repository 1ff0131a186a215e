/*
 * Immutable message holding one success flag, compared by value.
 */
package com.dalbetor.phonelive.event

data class RegisterEvent(val success: Boolean)
