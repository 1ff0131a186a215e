/*
 * Loads the goods types through getListData using the "getCardList" api and publishes the list in
 * goodsType.
 */
package com.dalbetor.phonelive.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalbetor.phonelive.api.MainApi
import com.dalbetor.phonelive.base.BaseViewModel
import com.dalbetor.phonelive.entity.GoodsType
import com.dalbetor.phonelive.http.RequestParam

class HomeViewModel: BaseViewModel() {

    val goodsType = MutableLiveData<List<GoodsType>>()

    /**
     * Every call sends a new request, and its result replaces any list already held in goodsType.
     */
    fun getTypes() {
        getListData({
            MainApi.get().api.getTypes(RequestParam()
                .addParam("api", "getCardList")
                .param)
        }, { goodsType.value = it })
    }

}
