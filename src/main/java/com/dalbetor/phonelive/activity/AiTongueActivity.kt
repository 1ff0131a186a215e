package com.dalbetor.phonelive.activity

import com.dalbetor.phonelive.constant.aiTongueUrl

/**
 * AI测舌: the web screen opened on aiTongueUrl.
 */
class AiTongueActivity : WebViewActivity() {
    init {
        url = aiTongueUrl
        title = "AI测舌"
    }
}
