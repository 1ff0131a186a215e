/*
 * Buys with a card number and password for a phone number. The request goes through the shared
 * getBaseData helper, which also receives the loading view, and the response goes to buyResult for
 * observers.
 */
package com.dalbetor.phonelive.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.belmevik.common.interfaces.ILoadingView
import com.dalbetor.phonelive.api.MainApi
import com.dalbetor.phonelive.base.BaseViewModel
import com.dalbetor.phonelive.entity.CardPwdBean
import com.dalbetor.phonelive.http.CommonEntity
import com.dalbetor.phonelive.http.RequestParam

class CardPwdViewModel: BaseViewModel() {

    /**
     * Holds the whole CommonEntity<CardPwdBean> as returned, so observers can read more than the
     * bean itself.
     */
    val buyResult = MutableLiveData<CommonEntity<CardPwdBean>>()

    fun buyByCard(iLoadingView: ILoadingView, phoneNo: String, cardNo: String, pwd: String) {
        getBaseData({
            MainApi.get().api.buyByCard(RequestParam()
                .addParam("api", "ktcarmi")
                .addParam("phone", phoneNo)
                .addParam("cardno", cardNo)
                .addParam("passwd", pwd)
                .param)
        }, { buyResult.value = it }, iLoadingView)
    }

}
