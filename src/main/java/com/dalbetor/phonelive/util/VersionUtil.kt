/*
 * Reads the installed app's version name and decides whether a given dotted version is already
 * covered by it.
 */
package com.dalbetor.phonelive.util

import com.dalbetor.phonelive.base.BaseApplication

fun getVersion(): String {
    return try {
        BaseApplication.instance.packageManager
            .getPackageInfo(BaseApplication.instance.packageName, 0).versionName
    } catch (e: Throwable) {
        ""
    }
}

/**
 * Compares numeric dotted segments from left to right. For example, update "1.3" against installed
 * "1.2.9" returns false at 3 > 2, and "1.2.1" against "1.2" returns false because the installed
 * list is shorter. A blank input or an unreadable installed version counts as latest.
 */
fun isLatest(version: String): Boolean {
    if (version.isEmpty()) {
        return true
    }
    val current = getVersion()
    if (current.isEmpty()) {
        return true
    }
    val updateVersion = version.split(".")
    val currentVersion = current.split(".")
    for (i in 0 until minOf(updateVersion.size, currentVersion.size)) {
        if (updateVersion[i].toInt() > currentVersion[i].toInt()) {
            return false
        } else if (updateVersion[i].toInt() < currentVersion[i].toInt()) {
            return true
        }
    }
    return currentVersion.size >= updateVersion.size
}
