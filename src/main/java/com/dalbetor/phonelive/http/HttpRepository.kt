/*
 * Runs suspend network calls on the IO dispatcher and turns their wrapped responses into payloads.
 * The analysis helpers throw HttpErrorException on a failed response. runCatching catches that
 * error, and any transport or parsing error, and passes it to analysisException, which logs it and
 * usually shows a toast. call launches such work in a ViewModel's scope, inside the loading view's
 * show and dismiss calls.
 */
package com.dalbetor.phonelive.http

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.belmevik.common.interfaces.ILoadingView
import com.dalbetor.phonelive.base.BaseApplication
import com.dalbetor.phonelive.util.LogUtil
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.HttpException

object HttpRepository {

    /**
     * Returns the unwrapped data, or null after any failure. The failure callback runs only on the
     * error path, after analysisException, so callers can reset their own state.
     */
    suspend fun <T> doRequest(
        block: suspend () -> CoreEntity<T>, failure: (() -> Unit)? = null
    ): T? {
        return runCatching {
            analysisResult(withContext(Dispatchers.IO) {
                block()
            })
        }.onSuccess {
            // This return is non-local: it leaves doRequest with the payload directly, so
            // getOrNull only serves the failure case.
            return it
        }.onFailure {
            analysisException(it)
            failure?.invoke()
        }.getOrNull()
    }

    /**
     * Keeps the whole CommonEntity so the caller can read status and msg itself. Unlike doRequest,
     * a status other than 1 is not an error here.
     */
    suspend fun <T> doRequestWithEntity(
        block: suspend () -> CoreEntity<T>
    ): CommonEntity<T>? {
        return runCatching {
            analysisResultWithEntity(withContext(Dispatchers.IO) {
                block()
            })
        }.onSuccess {
            return it
        }.onFailure {
            analysisException(it)
        }.getOrNull()
    }

    /**
     * Follows the same flow as doRequest, but a failed request yields an empty list instead of
     * null, so callers need no null check.
     */
    suspend fun <T> doRequestList(
        block: suspend () -> CoreEntity<List<T>>, failure: (() -> Unit)? = null
    ): List<T> {
        return runCatching {
            analysisResult(withContext(Dispatchers.IO) {
                block()
            })
        }.onSuccess {
            return it
        }.onFailure {
            analysisException(it)
            failure?.invoke()
        }.getOrElse { listOf() }
    }

    fun call(
        viewModel: ViewModel, loadingView: ILoadingView? = null, block: suspend () -> Unit
    ): Job {
        // Loading is shown before the block and dismissed after it in the same coroutine, so the
        // indicator spans every request the block makes.
        return viewModel.viewModelScope.launch {
            loadingView?.showLoading()
            block()
            loadingView?.dismissLoading()
        }
    }

    private fun analysisException(t: Throwable) {
        // Branch order matters: ConnectException is a subclass of IOException, so it must be
        // tested first or it would fall into the IOException branch, which shows no toast.
        when (t) {
            is ConnectException -> {
                LogUtil.e("ConnectException", t.message)
                BaseApplication.instance.showToast("网络连接失败:请检查您的网络后重试")
            }

            is HttpException -> {
                when (t.code()) {
                    404 -> {
                        LogUtil.e("HttpException404", t.message)
                        BaseApplication.instance.showToast("网络连接失败:找不到服务器")
                    }

                    500 -> {
                        LogUtil.e("HttpException500", t.message)
                        BaseApplication.instance.showToast("网络连接失败:服务器异常")
                    }

                    else -> {
                        LogUtil.e("HttpException500", t.message)
                        BaseApplication.instance.showToast("网络连接失败:网络异常")
                    }
                }
            }

            is IOException -> {
                t.printStackTrace()
            }

            is HttpErrorException -> {
                LogUtil.e("HttpErrorException", t.message)
                BaseApplication.instance.showToast(t.message.toString())
            }

            is JSONException -> {
                LogUtil.e("JSONException", t.message)
                BaseApplication.instance.showToast("数据错误：数据解析异常")
            }

            is JsonSyntaxException -> {
                LogUtil.e("JsonSyntaxException", t.message)
                BaseApplication.instance.showToast("数据错误：数据解析异常")
            }

            is CancellationException -> {
                // Coroutine cancellation is only logged, with no toast.
                LogUtil.e("CancelException", t.message)
            }

            else -> {
                LogUtil.e("UnknownException", t.message)
                BaseApplication.instance.showToast("未知错误：未知原因的错误")
            }
        }
    }


    // Unwraps the payload; throws HttpErrorException when the HTTP code or the business status is not a success.
    private fun <T> analysisResult(data: CoreEntity<T>): T {
        // Example: code 200 with status 1 returns result.data. Code 200 with status 0 throws with
        // the server's msg. Code 500, or a null result, throws the fixed message.
        return if (data.code == 200 && data.result != null) {
            val response = data.result!!
            if (response.status == 1) {
                response.data
            } else {
                throw HttpErrorException(response.msg)
            }
        } else {
            throw HttpErrorException("网络链接错误请稍后再试")
        }
    }

    private fun <T> analysisResultWithEntity(data: CoreEntity<T>): CommonEntity<T>? {
        return if (data.code == 200 && data.result != null) {
            data.result
        } else {
            throw HttpErrorException("网络链接错误请稍后再试")
        }
    }


}
