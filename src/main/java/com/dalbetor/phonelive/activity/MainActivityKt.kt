@file:JvmName("MainActivityKt")

package com.dalbetor.phonelive.activity

const val INSTALL_PERMISSION_CODE = 914
