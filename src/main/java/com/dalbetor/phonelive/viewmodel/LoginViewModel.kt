/*
 * Account screens call one method per action. Each method builds a parameter map with RequestParam
 * and sends it through MainApi inside BaseViewModel's getData or getBaseData, along with the
 * caller's ILoadingView. The reply goes to a LiveData field or, for sendMsg, to a toast. Both
 * login methods share loginResult, while registration and password change each have their own
 * field.
 */
package com.dalbetor.phonelive.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.belmevik.common.interfaces.ILoadingView
import com.dalbetor.phonelive.api.MainApi
import com.dalbetor.phonelive.base.BaseApplication
import com.dalbetor.phonelive.base.BaseViewModel
import com.dalbetor.phonelive.entity.UserInfo
import com.dalbetor.phonelive.http.CommonEntity
import com.dalbetor.phonelive.http.RequestParam

class LoginViewModel : BaseViewModel() {
    /**
     * Set by both login and loginSms, so an observer cannot tell which login path produced the
     * user.
     */
    val loginResult = MutableLiveData<UserInfo>()
    val registerResult = MutableLiveData<CommonEntity<String>>()
    /**
     * Like registerResult, this holds the whole CommonEntity envelope passed back by getBaseData,
     * so observers read its fields themselves.
     */
    val changeResult = MutableLiveData<CommonEntity<String>>()

    fun login(
        iLoadingView: ILoadingView,
        phoneNo: String,
        pwd: String
    ) {
        getData({
            MainApi.get().api.login(
                RequestParam()
                    .addParam("api", "userlogin")
                    .addParam("phone", phoneNo)
                    .addParam("type", 1)
                    .addParam("pwd", pwd)
                    .param
            )
        }, {
            loginResult.value = it
        }, iLoadingView)
    }

    fun register(
        iLoadingView: ILoadingView,
        phoneNo: String,
        verifyCode: String,
        pwd: String
    ) {
        getBaseData({
            MainApi.get().api.register(
                RequestParam()
                    .addParam("api", "register")
                    .addParam("phone", phoneNo)
                    .addParam("verifycode", verifyCode)
                    .addParam("type", 1)
                    .addParam("pwd", pwd)
                    .param
            )
        }, {
            registerResult.value = it
        }, iLoadingView)
    }

    fun sendMsg(iLoadingView: ILoadingView, phoneNo: String) {
        getBaseData({
            // This reuses the register endpoint method, and only the "api" value "getcode" and the
            // single phone parameter differ from register and changePwd.
            MainApi.get().api.register(
                RequestParam()
                    .addParam("api", "getcode")
                    .addParam("phone", phoneNo)
                    .param
            )
        }, {
            // Only the reply's msg is shown and no LiveData changes, so observers get no signal
            // from this call.
            BaseApplication.instance.showToast(it.msg)
        }, iLoadingView)
    }

    fun loginSms(
        iLoadingView: ILoadingView,
        phoneNo: String,
        verifyCode: String
    ) {
        getData({
            MainApi.get().api.login(
                RequestParam()
                    .addParam("api", "userlogin")
                    .addParam("phone", phoneNo)
                    .addParam("type", 2)
                    .addParam("verifycode", verifyCode)
                    .param
            )
        }, {
            // Same target as login, so the screen handles both paths with one observer.
            loginResult.value = it
        }, iLoadingView)
    }

    // Password change uses the register endpoint with type 2
    fun changePwd(
        iLoadingView: ILoadingView,
        phoneNo: String,
        verifyCode: String,
        pwd: String
    ) {
        getBaseData({
            MainApi.get().api.register(
                RequestParam()
                    .addParam("api", "register")
                    .addParam("phone", phoneNo)
                    .addParam("verifycode", verifyCode)
                    .addParam("type", 2)
                    .addParam("pwd", pwd)
                    .param
            )
        }, {
            changeResult.value = it
        }, iLoadingView)
    }
}
