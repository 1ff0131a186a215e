/*
 * Contract for showing and dismissing a loading indicator.
 */
package cn.belmevik.common.interfaces

interface ILoadingView {
    fun showLoading()
    fun dismissLoading()
}
