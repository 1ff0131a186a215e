/*
 * Shared app constants: paging and text limits, preference file names and distinct Int codes for
 * timers.
 */
package com.dalbetor.phonelive.constant

const val HTTP_BASE_URL = "https://service.example/api/"
const val PAGE_SIZE = 10
const val TEXT_AREA_MAX_LENGTH = 200
const val APP_CONFIG = "AppConfig"

//计数
//注册
const val TIME_REGISTER = 1
//忘记密码
const val TIME_FORGET_PWD = 2
//登录页面登录
const val TIME_LOGIN = 3

const val USER_INFO_FILENAME = "UserInfo"
