/*
 * Adds a token header, read from the application instance each time, to every outgoing OkHttp
 * request before passing it down the chain.
 */
package com.dalbetor.phonelive.http

import com.dalbetor.phonelive.base.BaseApplication
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class NetInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader("token", BaseApplication.instance.token)
        return chain.proceed(builder.build())
    }
}
