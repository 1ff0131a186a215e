/*
 * Reports logged in whenever BaseApplication's username is not blank.
 */
package com.dalbetor.phonelive.util

import com.dalbetor.phonelive.base.BaseApplication

fun checkLogin(): Boolean {
    return BaseApplication.instance.username.isNotBlank()
}
