/*
 * ARouter path strings for activities in the app module; logout navigates to ACTIVITY_APP_LOGIN,
 * and each path must match the one its target activity registers.
 */
package com.dalbetor.phonelive.constant

//-----------------------------app模块activity-------------------------------
const val ACTIVITY_APP_SPLASH = "/app/SplashActivity"
const val ACTIVITY_APP_LOGIN = "/app/LoginActivity"
const val ACTIVITY_APP_MAIN = "/app/MainActivity"
const val ACTIVITY_APP_CARD_PWD = "/app/CardPwdActivity"
const val ACTIVITY_APP_WEB_VIEW = "/app/WebViewActivity"
const val ACTIVITY_APP_CHANGE_PWD = "/app/ChangePwdActivity"
const val ACTIVITY_APP_AI_TONGUE = "/app/AiTongueActivity"
