/*
 * Shows aiTongueUrl in the WebViewActivity screen; init sets the url at construction, and the
 * title is set before the parent's initView runs.
 */
package com.dalbetor.phonelive.activity

import android.os.Bundle
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.constant.aiTongueUrl

/**
 * AI测舌: the web screen opened on aiTongueUrl.
 */
class AiTongueActivity : WebViewActivity() {
    init {
        url = aiTongueUrl
    }

    override fun initView(savedInstanceState: Bundle?) {
        title = getString(R.string.ai_tongue)
        super.initView(savedInstanceState)
    }
}
