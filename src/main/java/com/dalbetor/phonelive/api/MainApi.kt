/*
 * Keeps one lazily created MainApi whose api field holds the Retrofit implementation of IMainApi.
 */
package com.dalbetor.phonelive.api

import com.dalbetor.phonelive.http.RetrofitManager

class MainApi private constructor() {

    companion object {
        /**
         * The getter creates the instance on first read, so the !! in get() does not fail.
         */
        private var instance: MainApi? = null
            get() {
                if (field == null) {
                    field = MainApi()
                }
                return field
            }

        private fun setInstance(api: MainApi) {
            instance = api
        }

        fun get(): MainApi {
            return instance!!
        }

    }

    var api: IMainApi = RetrofitManager.instance.getApi(IMainApi::class.java)

}
