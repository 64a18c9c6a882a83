/*
 * Describes one fragment lifecycle callback as an immutable value: the fragment's class and tag
 * plus thirteen Boolean flags, one per callback. The companion's factories build events that set a
 * single flag, while the public constructor also accepts null class or tag and any mix of flags.
 * toString renders the event as "tag.callback()", and equals and hashCode compare the class, the
 * tag and every flag, so two events built by the same factory with the same class and tag are
 * interchangeable as set members, map keys or assertion values.
 */
package com.draledor.common.eventbus.event

import androidx.fragment.app.Fragment

/**
 * This class represents all of the fragment lifecycle events. Instances of this class are usually created with the
 * companion's factory methods, each of which sets exactly one lifecycle flag.
 */
class FragmentLifeCycleEvent(
    val fragmentClass: Class<out Fragment>?,
    val fragmentTag: String?,
    private val isOnCreate: Boolean = false,
    private val isOnViewCreated: Boolean = false,
    private val isOnActivityCreated: Boolean = false,
    val isOnStart: Boolean = false,
    val isOnAttach: Boolean = false,
    private val isOnResume: Boolean = false,
    private val isOnPause: Boolean = false,
    val isOnDetach: Boolean = false,
    private val isOnDestroyView: Boolean = false,
    private val isOnStop: Boolean = false,
    private val isOnDestroy: Boolean = false
) {
    /**
     * Writes the tag first, so a null tag prints as "null" and an event with no flag set prints
     * only "tag.".
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(fragmentTag).append(".")

        // Only the first true flag in this order is printed, and the order is not lifecycle order
        // (onStart is checked before onActivityCreated). It matters only when the constructor is
        // called with several flags. For example, onPause(SomeFragment::class.java, "list") gives
        // "list.onPause()".
        when {
            isOnCreate -> stringBuilder.append("onCreate()")
            isOnViewCreated -> stringBuilder.append("onViewCreated()")
            isOnStart -> stringBuilder.append("onStart()")
            isOnActivityCreated -> stringBuilder.append("onActivityCreated()")
            isOnResume -> stringBuilder.append("onResume()")
            isOnAttach -> stringBuilder.append("onAttach()")
            isOnDetach -> stringBuilder.append("onDetach()")
            isOnPause -> stringBuilder.append("onPause()")
            isOnStop -> stringBuilder.append("onStop()")
            isOnDestroyView -> stringBuilder.append("onDestroyView()")
            isOnDestroy -> stringBuilder.append("onDestroy()")
        }
        return stringBuilder.toString()
    }

    /**
     * Two events are equal only when the class, the tag and all thirteen flags match, including
     * the private ones. The class is final, so the type check cannot match a subclass.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is FragmentLifeCycleEvent) {
            return fragmentClass == other.fragmentClass &&
                    fragmentTag == other.fragmentTag &&
                    isOnCreate == other.isOnCreate &&
                    isOnViewCreated == other.isOnViewCreated &&
                    isOnActivityCreated == other.isOnActivityCreated &&
                    isOnStart == other.isOnStart &&
                    isOnAttach == other.isOnAttach &&
                    isOnResume == other.isOnResume &&
                    isOnPause == other.isOnPause &&
                    isOnDetach == other.isOnDetach &&
                    isOnDestroyView == other.isOnDestroyView &&
                    isOnStop == other.isOnStop &&
                    isOnDestroy == other.isOnDestroy
        }
        // Null or any non-event object is never equal.
        return false
    }

    /**
     * Folds the same fields as equals with a multiplier of 31, so equal events always hash alike.
     * Each flag adds 1 or 0, and Int overflow simply wraps. For example, a null class and null tag
     * with only isOnDestroy set gives 31 * 0 + 1 = 1.
     */
    override fun hashCode(): Int {
        var result = fragmentClass?.hashCode() ?: 0
        result = 31 * result + (fragmentTag?.hashCode() ?: 0)
        result = 31 * result + (if (isOnCreate) 1 else 0)
        result = 31 * result + (if (isOnViewCreated) 1 else 0)
        result = 31 * result + (if (isOnActivityCreated) 1 else 0)
        result = 31 * result + (if (isOnStart) 1 else 0)
        result = 31 * result + (if (isOnAttach) 1 else 0)
        result = 31 * result + (if (isOnResume) 1 else 0)
        result = 31 * result + (if (isOnPause) 1 else 0)
        result = 31 * result + (if (isOnDetach) 1 else 0)
        result = 31 * result + (if (isOnDestroyView) 1 else 0)
        result = 31 * result + (if (isOnStop) 1 else 0)
        result = 31 * result + (if (isOnDestroy) 1 else 0)
        return result
    }

    /**
     * Each factory sets exactly one flag and takes a non-null class and tag. These are narrower
     * rules than the constructor's nullable parameters.
     */
    companion object {
        fun onActivityCreated(fragmentClass: Class<out Fragment>, fragmentTag: String) =
            FragmentLifeCycleEvent(fragmentClass, fragmentTag, isOnActivityCreated = true)

        fun onAttach(fragmentClass: Class<out Fragment>, fragmentTag: String) =
            FragmentLifeCycleEvent(fragmentClass, fragmentTag, isOnAttach = true)

        fun onCreate(fragmentClass: Class<out Fragment>, fragmentTag: String) =
            FragmentLifeCycleEvent(fragmentClass, fragmentTag, isOnCreate = true)

        fun onDestroy(fragmentClass: Class<out Fragment>, fragmentTag: String) =
            FragmentLifeCycleEvent(fragmentClass, fragmentTag, isOnDestroy = true)

        fun onDestroyView(fragmentClass: Class<out Fragment>, fragmentTag: String) =
            FragmentLifeCycleEvent(fragmentClass, fragmentTag, isOnDestroyView = true)

        fun onDetach(fragmentClass: Class<out Fragment>, fragmentTag: String) =
            FragmentLifeCycleEvent(fragmentClass, fragmentTag, isOnDetach = true)

        fun onPause(fragmentClass: Class<out Fragment>, fragmentTag: String) =
            FragmentLifeCycleEvent(fragmentClass, fragmentTag, isOnPause = true)

        fun onResume(fragmentClass: Class<out Fragment>, fragmentTag: String) =
            FragmentLifeCycleEvent(fragmentClass, fragmentTag, isOnResume = true)

        fun onStart(fragmentClass: Class<out Fragment>, fragmentTag: String) =
            FragmentLifeCycleEvent(fragmentClass, fragmentTag, isOnStart = true)

        fun onStop(fragmentClass: Class<out Fragment>, fragmentTag: String) =
            FragmentLifeCycleEvent(fragmentClass, fragmentTag, isOnStop = true)

        fun onViewCreated(fragmentClass: Class<out Fragment>, fragmentTag: String) =
            FragmentLifeCycleEvent(fragmentClass, fragmentTag, isOnViewCreated = true)
    }

}
