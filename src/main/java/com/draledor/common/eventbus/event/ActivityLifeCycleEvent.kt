/*
 * Describes one lifecycle stage of an activity as a value that can be posted and compared, tied to
 * the activity's class. Each companion factory sets exactly one stage flag, and the primary
 * constructor leaves every flag false unless named. The string form reports the first true flag in
 * declaration order. Equality and hashing both use the class and all seven flags, so two events
 * for the same class and stage match.
 */
package com.draledor.common.eventbus.event

import android.app.Activity

/**
 * The constructor accepts any mix of flags, including none or several. The factories below are the
 * way to get exactly one flag set.
 */
class ActivityLifeCycleEvent(
        val activityClass: Class<out Activity>,
        val isOnCreate: Boolean = false,
        val isOnPostCreate: Boolean = false,
        val isOnStart: Boolean = false,
        val isOnResume: Boolean = false,
        val isOnPause: Boolean = false,
        val isOnStop: Boolean = false,
        val isOnDestroy: Boolean = false) {


    override fun toString(): String {
        val builder = StringBuilder()
        // This is the event type's own simple name, not the activity's, so the activity class
        // never shows in the output.
        builder.append(ActivityLifeCycleEvent::class.java.simpleName)
        builder.append(".")

        // The first true flag in this order wins. With no flag set, the result ends at the dot:
        // "ActivityLifeCycleEvent.".
        when {
            isOnCreate -> builder.append("onCreate()")
            isOnPostCreate -> builder.append("onPostCreate()")
            isOnStart -> builder.append("onStart()")
            isOnResume -> builder.append("onResume()")
            isOnPause -> builder.append("onPause()")
            isOnStop -> builder.append("onStop()")
            isOnDestroy -> builder.append("onDestroy()")
        }
        return builder.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityLifeCycleEvent) return false

        // Events for different activity classes never match, even at the same stage.
        if (activityClass != other.activityClass) return false
        if (isOnCreate != other.isOnCreate) return false
        if (isOnPostCreate != other.isOnPostCreate) return false
        if (isOnStart != other.isOnStart) return false
        if (isOnResume != other.isOnResume) return false
        if (isOnPause != other.isOnPause) return false
        if (isOnStop != other.isOnStop) return false
        if (isOnDestroy != other.isOnDestroy) return false

        return true
    }

    /**
     * This mixes the same fields that equals compares, so equal events hash alike. For onCreate
     * with class hash h, the result is 31h+1 and then six rounds of multiplying by 31, giving
     * h·31^7 + 31^6.
     */
    override fun hashCode(): Int {
        var result = activityClass.hashCode()
        result = 31 * result + (if (isOnCreate) 1 else 0)
        result = 31 * result + (if (isOnPostCreate) 1 else 0)
        result = 31 * result + (if (isOnStart) 1 else 0)
        result = 31 * result + (if (isOnResume) 1 else 0)
        result = 31 * result + (if (isOnPause) 1 else 0)
        result = 31 * result + (if (isOnStop) 1 else 0)
        result = 31 * result + (if (isOnDestroy) 1 else 0)
        return result
    }

    companion object {
        fun onCreate(activityClass: Class<out Activity>): ActivityLifeCycleEvent {
            return ActivityLifeCycleEvent(activityClass, isOnCreate = true)
        }

        fun onPostCreate(activityClass: Class<out Activity>): ActivityLifeCycleEvent {
            return ActivityLifeCycleEvent(activityClass, isOnPostCreate = true)
        }

        fun onStart(activityClass: Class<out Activity>): ActivityLifeCycleEvent {
            return ActivityLifeCycleEvent(activityClass, isOnStart = true)
        }

        fun onResume(activityClass: Class<out Activity>): ActivityLifeCycleEvent {
            return ActivityLifeCycleEvent(activityClass, isOnResume = true)
        }

        fun onPause(activityClass: Class<out Activity>): ActivityLifeCycleEvent {
            return ActivityLifeCycleEvent(activityClass, isOnPause = true)
        }

        fun onStop(activityClass: Class<out Activity>): ActivityLifeCycleEvent {
            return ActivityLifeCycleEvent(activityClass, isOnStop = true)
        }

        fun onDestroy(activityClass: Class<out Activity>): ActivityLifeCycleEvent {
            return ActivityLifeCycleEvent(activityClass, isOnDestroy = true)
        }
    }
}
