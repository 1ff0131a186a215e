/*
 * Base view model whose helpers run a suspend request through HttpRepository.call, scoped to this
 * view model and optionally showing a loading view, then pass the unwrapped result to a success
 * callback. The refresh and loadMore helpers share the mutable page counter and drive a
 * SmartRefreshLayout. Each one finishes the layout's animation, then turns load-more on or off
 * depending on whether a full page of PAGE_SIZE items arrived. Neither helper resets page; it only
 * ever increases.
 */
package com.dalbetor.phonelive.base

import androidx.lifecycle.ViewModel
import cn.belmevik.common.interfaces.ILoadingView
import com.dalbetor.phonelive.constant.PAGE_SIZE
import com.dalbetor.phonelive.http.CommonEntity
import com.dalbetor.phonelive.http.CoreEntity
import com.dalbetor.phonelive.http.HttpRepository
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class BaseViewModel: ViewModel() {

    /**
     * Starts at 1 and is raised only by refresh and loadMore after a full page. The request
     * lambdas can read it to ask for the next page.
     */
    var page = 1

    fun <T> getData(block: suspend () -> CoreEntity<T>, success: (T) -> Unit, loadingView: ILoadingView? = null, failure:(() -> Unit)? = null) {
        HttpRepository.call(this, loadingView) {
            // Success runs only when doRequest yields a non-null value. Failure is handed to
            // doRequest rather than called here.
            HttpRepository.doRequest({block()}, { failure?.invoke() })?.let {
                success(it)
            }
        }
    }

    fun <T> getBaseData(block: suspend () -> CoreEntity<T>, success: (CommonEntity<T>) -> Unit, loadingView: ILoadingView? = null, failure: (() -> Unit)? = null) {
        HttpRepository.call(this, loadingView) {
            val base = HttpRepository.doRequestWithEntity { block() }
            base?.let { success(it) }
            // Unlike getData, failure is invoked directly here when the wrapped entity comes back
            // null.
            if (base == null) failure?.invoke()
        }
    }

    fun <T> getListData(
        block: suspend () -> CoreEntity<List<T>>,
        success: (List<T>) -> Unit,
        loadingView: ILoadingView? = null,
        failure: (() -> Unit)? = null
    ) {
        HttpRepository.call(this, loadingView) {
            val list = HttpRepository.doRequestList({block()}) { failure?.invoke() }
            // Success is called with whatever list doRequestList returns, with no null check as in
            // the other helpers.
            success(list)
        }
    }

    fun <T> refresh(refreshLayout: SmartRefreshLayout, block: suspend () -> CoreEntity<List<T>>, success: (List<T>) -> Unit, failure: (() -> Unit)? = null) {
        HttpRepository.call(this) {
            val list = HttpRepository.doRequestList({block()}) { failure?.invoke() }
            // The header animation is stopped before the list is inspected, so it ends whether or
            // not any items came back.
            refreshLayout.finishRefresh(true)
            // An empty result still reaches success, so the caller can show an empty list, and
            // load-more is then disabled.
            if (list.isEmpty()) {
                success(list)
                refreshLayout.setNoMoreData(true)
                refreshLayout.setEnableLoadMore(false)
            } else {
                // A full page of PAGE_SIZE items means more may follow
                if (list.size >= PAGE_SIZE) {
                    // page advances only when a full page of PAGE_SIZE or more arrived, so a short
                    // final page leaves it where it is and load-more is switched off instead.
                    page++
                    refreshLayout.resetNoMoreData()
                    refreshLayout.setEnableLoadMore(true)
                } else {
                    refreshLayout.setNoMoreData(true)
                    refreshLayout.setEnableLoadMore(false)
                }
                success(list)
            }
        }
    }

    fun <T> loadMore(refreshLayout: SmartRefreshLayout, block: suspend () -> CoreEntity<List<T>>, success: (List<T>) -> Unit, failure: (() -> Unit) ?= null) {
        HttpRepository.call(this) {
            val list = HttpRepository.doRequestList({block()}) { failure?.invoke() }
            refreshLayout.finishLoadMore(true)
            if (list.isEmpty()) {
                success(list)
                refreshLayout.setNoMoreData(true)
                refreshLayout.setEnableLoadMore(false)
            } else {
                // A full page of PAGE_SIZE items means more may follow
                if (list.size >= PAGE_SIZE) {
                    // For example, at page 2 a full page moves page to 3 for the next loadMore. A
                    // short page leaves it at 2 and disables load-more.
                    page++
                    refreshLayout.resetNoMoreData()
                    refreshLayout.setEnableLoadMore(true)
                } else {
                    refreshLayout.setNoMoreData(true)
                    refreshLayout.setEnableLoadMore(false)
                }
                success(list)
            }
        }
    }
}
