/*
 * Builds a parameter map through chainable addParam calls; a repeated key overwrites the earlier
 * value.
 */
package com.dalbetor.phonelive.http

class RequestParam {
    val param: HashMap<String, Any>

    init {
        param = HashMap()
    }

    fun addParam(key: String, value: Any): RequestParam {
        param[key] = value
        return this
    }
}
