/*
 * Tracks activities by class once registered as lifecycle callbacks, so groups of them can be
 * finished together or the process ended. Creation adds an entry and destruction removes it.
 * Because the key is the class, a second instance of one activity replaces the first in the map.
 */
package com.dalbetor.phonelive.wrapper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlin.reflect.KClass
import kotlin.system.exitProcess

object ActivityManager : Application.ActivityLifecycleCallbacks {
    private val activityList: MutableMap<KClass<out Activity>, Activity?> =
        mutableMapOf()

    override fun onActivityDestroyed(activity: Activity?) {
        activity?.let { activityList.remove(it::class) }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        activity?.let { activityList[it::class] = activity }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    /**
     * Finishes every tracked activity whose class is not listed; called with no arguments, it
     * finishes all of them.
     */
    fun finishActivity(vararg without: KClass<out Activity> = emptyArray()) {
        activityList.forEach {
            if (!without.contains(it.key)) it.value?.finish()
        }
    }

    /**
     * Finishes only the listed classes, the reverse test of finishActivity.
     */
    fun finishActivities(vararg classes: KClass<out Activity> = emptyArray()) {
        activityList.forEach {
            if (classes.contains(it.key)) it.value?.finish()
        }
    }

    /**
     * Asks the tracked activities to finish, then ends the process with status 0.
     */
    fun exit() {
        finishActivity()
        exitProcess(0)
    }

}
