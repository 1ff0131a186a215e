/*
 * These are the callbacks a download host uses to report start, failure, percent progress and the
 * finished file to its client.
 */
package com.dalbetor.phonelive.service

interface DownloadChangeListener {
    /**
     * 下载开始
     */
    fun onDownloadStart()

    /**
     * 下载失败
     */
    fun onDownloadFail()

    /**
     * 下载进度条改变
     */
    fun onProgressChange(progress: Int)

    /**
     * 下载完成
     */
    fun onDownloadFinish(path: String, downloadId: Long, mimeType: String?)
}
