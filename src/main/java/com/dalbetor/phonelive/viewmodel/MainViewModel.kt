/*
 * Sends three requests through MainApi, each built as a RequestParam map whose "api" entry picks
 * the server action, and hands results to LiveData fields for observers. getStatus goes through
 * getBaseData and stores the whole CommonEntity wrapper. checkUpdate goes through getData and
 * stores only the Update value.
 */
package com.dalbetor.phonelive.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalbetor.phonelive.api.MainApi
import com.dalbetor.phonelive.base.BaseViewModel
import com.dalbetor.phonelive.entity.DoctorStatus
import com.dalbetor.phonelive.entity.Update
import com.dalbetor.phonelive.http.CommonEntity
import com.dalbetor.phonelive.http.RequestParam

class MainViewModel : BaseViewModel() {
    /**
     * Keeps the CommonEntity wrapper itself, not only the DoctorStatus inside it.
     */
    val statusResult = MutableLiveData<CommonEntity<DoctorStatus>>()
    val updateResult = MutableLiveData<Update>()
    fun getStatus(phone: String) {
        getBaseData({
            MainApi.get().api.getDoctorStatus(
                RequestParam().addParam("api", "index")
                    .addParam("phone", phone)
                    .param
            )
        }, { status ->
            statusResult.value = status
        })
    }

    fun checkUpdate(versionCode: String) {
        getData({
            MainApi.get().api.checkUpdate(
                RequestParam().addParam("api", "getv")
                    .addParam("version", versionCode)
                    .param
            )
        }, { update ->
            updateResult.value = update
        })
    }

    fun bindPackage(phone: String, packageName: String) {
        getData({
            MainApi.get().api.bindPackage(
                RequestParam().addParam("api", "bindUser")
                    .addParam("phone", phone)
                    .addParam("package_name", packageName)
                    .param
            )
        }, { result ->

        })
    }
}
