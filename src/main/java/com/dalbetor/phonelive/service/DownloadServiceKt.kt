package com.dalbetor.phonelive.service

/**
 * These keys name the intent extras that downloadFile writes and onBind reads.
 */
const val MIME_TYPE_KEY = "mime_type"
/**
 * APK_TYPE is the MIME type for an Android package.
 */
const val APK_TYPE = "application/vnd.android.package-archive"
const val FILE_NAME_KEY = "file_name"
const val URL_KEY = "url"
