/*
 * Exception subclass carrying only a message string, with no cause.
 */
package com.dalbetor.phonelive.http

class HttpErrorException(message: String) : Exception(message)
