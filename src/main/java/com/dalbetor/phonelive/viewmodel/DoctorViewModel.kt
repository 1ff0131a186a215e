/*
 * Binds a key to a phone number through getBaseData. The success callback is empty, so nothing is
 * exposed to observers.
 */
package com.dalbetor.phonelive.viewmodel

import com.dalbetor.phonelive.api.MainApi
import com.dalbetor.phonelive.base.BaseViewModel
import com.dalbetor.phonelive.http.RequestParam

class DoctorViewModel : BaseViewModel() {

    /**
     * No loading view is passed here, unlike the card purchase call.
     */
    fun sendKey(phoneNo: String, key: String) {
        getBaseData({
            MainApi.get().api.sendHHKey(
                RequestParam()
                    .addParam("api", "hhKeyBind")
                    .addParam("phone", phoneNo)
                    .addParam("key", key)
                    .param
            )
        }, {

        })
    }

}
