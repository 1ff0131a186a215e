/*
 * Shows a web page inside the app, with a title bar and a progress bar; the router's "url" and
 * "title" extras fill the @Autowired fields. initView configures the settings and installs the
 * page client, the Chrome client and the download handler before loading url, so every listener is
 * in place before the first request. Links keep loading in the same view, progress drives the bar,
 * and downloads are passed to another app through ACTION_VIEW.
 */
package com.dalbetor.phonelive.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.base.BaseActivity
import com.dalbetor.phonelive.constant.ACTIVITY_APP_WEB_VIEW
import com.dalbetor.phonelive.databinding.ActivityWebViewBinding
import com.dalbetor.phonelive.util.LogUtil
import com.gyf.immersionbar.ImmersionBar

/**
 * 自定义的一个 webview
 */
@Route(path = ACTIVITY_APP_WEB_VIEW)
open class WebViewActivity : BaseActivity<ActivityWebViewBinding>() {

    /**
     * Filled from the "url" router extra; if it stays blank, loadUrl shows nothing.
     */
    @Autowired
    @JvmField
    var url = ""

    @Autowired
    @JvmField
    var title = ""

    companion object {
        fun openWeb(url: String, title: String = "") {
            ARouter.getInstance()
                .build(ACTIVITY_APP_WEB_VIEW)
                .withString("url", url)
                .withString("title", title)
                .navigation()
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        initWebView()
        setWebViewClient()
        setWebChromeClient()
        setDownloadListener()
        loadUrl()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .autoStatusBarDarkModeEnable(true, 0.2f)
            .statusBarDarkFont(true)
            .statusBarView(b.vStatusBar)
            .init()
    }

    private fun initWebView() {
        // The title bar shows only the passed title; onReceivedTitle below does not change it.
        b.tvWebTitle.text = title
        with(b.wvWeb) {

            with(settings) {
                javaScriptEnabled = true
                useWideViewPort = true //缩放至屏幕
                loadWithOverviewMode = true
                setSupportZoom(true) //支持双指放大缩小
                builtInZoomControls = true
                displayZoomControls = false //隐藏native控件

                domStorageEnabled = true
                databaseEnabled = true
                // LOAD_NO_CACHE sends every load to the network instead of using cached copies.
                cacheMode = WebSettings.LOAD_NO_CACHE
                loadsImagesAutomatically = true
                defaultTextEncodingName = "utf-8"
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }
    }

    private fun setWebViewClient() {
        with(b.wvWeb) {
            webViewClient = object : WebViewClient() {
                // Loading the requested URL into the same view and returning true keeps each
                // navigation inside this WebView rather than an outside browser.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    view?.loadUrl(request?.url.toString())
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String) {
                    super.onPageFinished(view, url)
                    LogUtil.i("finishWebUrl", url)
                }
            }
        }
    }

    private fun setWebChromeClient() {
        with(b.wvWeb) {
            webChromeClient = object : WebChromeClient() {
                /**进度变化*/
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // newProgress runs from 0 to 100 and is multiplied by 100 before it is set on
                    // the bar, so 45 becomes 4500; the bar hides once loading reaches 100.
                    b.pbWeb.progress = newProgress * 100
                    b.pbWeb.visibility = if (newProgress == 100) View.INVISIBLE else View.VISIBLE
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                }
            }
        }
    }

    private fun setDownloadListener(){
        with(b.wvWeb) {
            // runCatching swallows the exception thrown when no app can handle the ACTION_VIEW
            // intent, so in that case the download does nothing.
            this.setDownloadListener { url, _, _, _, _ ->
                runCatching {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                }
            }
        }
    }

    private fun loadUrl() {
        // A blank url leaves the view empty, with no request and no log.
        if (url.isBlank()) return
        b.wvWeb.loadUrl(url)
        LogUtil.i("WebUrl", url)
    }

    override fun getContentView(): Int = R.layout.activity_web_view
}
