/*
 * Turns fragment and activity lifecycle callbacks into event objects and posts each one on the
 * SxEventBus singleton. Every report method builds its event through a factory on
 * FragmentLifeCycleEvent or ActivityLifeCycleEvent and passes it to reportEvent, so subscribers
 * get events in the order the host calls these methods. Fragment events carry the fragment's
 * runtime class and its tag, and activity events carry only the runtime class. The methods share
 * the object's lack of state, so they may be called from any lifecycle callback in any order.
 */
package com.draledor.common.eventbus.ui

import android.app.Activity
import androidx.fragment.app.Fragment
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.event.ActivityLifeCycleEvent
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent

object SxLifeCycleEventReporter {

  /**
   * Returns the runtime class, so a subclass such as a screen-specific fragment is reported under
   * its own class rather than as Fragment.
   */
  fun getFragmentClass(fragment: Fragment): Class<out Fragment> {
    return fragment.javaClass
  }

  /**
   * Takes Any and posts it unchanged, so nothing here checks the event type; delivery depends on
   * subscribers registered on the bus.
   */
  fun reportEvent(event: Any) {
    SxEventBus.getInstance().post(event)
  }


  //region Fragment life cycle reports
  fun reportOnActivityCreated(fragment: Fragment) {
    // A null tag is sent as an empty string, so listeners always receive a non-null tag; the same
    // conversion is repeated in every fragment report below.
    reportEvent(FragmentLifeCycleEvent.onActivityCreated(getFragmentClass(fragment), fragment.tag ?: ""))
  }

  fun reportOnAttach(fragment: Fragment) {
    reportEvent(FragmentLifeCycleEvent.onAttach(getFragmentClass(fragment), fragment.tag ?: ""))
  }

  fun reportOnCreate(fragment: Fragment) {
    reportEvent(FragmentLifeCycleEvent.onCreate(getFragmentClass(fragment), fragment.tag ?: ""))
  }

  fun reportOnDestroy(fragment: Fragment) {
    reportEvent(FragmentLifeCycleEvent.onDestroy(getFragmentClass(fragment), fragment.tag ?: ""))
  }

  fun reportOnDestroyView(fragment: Fragment) {
    reportEvent(FragmentLifeCycleEvent.onDestroyView(getFragmentClass(fragment), fragment.tag ?: ""))
  }

  fun reportOnDetach(fragment: Fragment) {
    reportEvent(FragmentLifeCycleEvent.onDetach(getFragmentClass(fragment), fragment.tag ?: ""))
  }

  fun reportOnPause(fragment: Fragment) {
    reportEvent(FragmentLifeCycleEvent.onPause(getFragmentClass(fragment), fragment.tag ?: ""))
  }

  fun reportOnResume(fragment: Fragment) {
    reportEvent(FragmentLifeCycleEvent.onResume(getFragmentClass(fragment), fragment.tag ?: ""))
  }

  fun reportOnStart(fragment: Fragment) {
    reportEvent(FragmentLifeCycleEvent.onStart(getFragmentClass(fragment), fragment.tag ?: ""))
  }

  fun reportOnStop(fragment: Fragment) {
    reportEvent(FragmentLifeCycleEvent.onStop(getFragmentClass(fragment), fragment.tag ?: ""))
  }

  fun reportOnViewCreated(fragment: Fragment) {
    reportEvent(FragmentLifeCycleEvent.onViewCreated(getFragmentClass(fragment), fragment.tag ?: ""))
  }
  //endregion

  //region Activity life cycle reports
  fun reportOnPostCreate(activity: Activity) {
    // Only the activity's class is passed in, so no tag or other per-instance value reaches the
    // event from here.
    reportEvent(ActivityLifeCycleEvent.onPostCreate(activity.javaClass))
  }
  /**
   * Overloads the fragment reportOnCreate; Kotlin picks the version by the argument's static type,
   * Activity or Fragment.
   */
  fun reportOnCreate(activity: Activity) {
    reportEvent(ActivityLifeCycleEvent.onCreate(activity.javaClass))
  }

  fun reportOnDestroy(activity: Activity) {
    reportEvent(ActivityLifeCycleEvent.onDestroy(activity.javaClass))
  }

  fun reportOnPause(activity: Activity) {
    reportEvent(ActivityLifeCycleEvent.onPause(activity.javaClass))
  }

  fun reportOnResume(activity: Activity) {
    reportEvent(ActivityLifeCycleEvent.onResume(activity.javaClass))
  }

  fun reportOnStart(activity: Activity) {
    reportEvent(ActivityLifeCycleEvent.onStart(activity.javaClass))
  }

  fun reportOnStop(activity: Activity) {
    reportEvent(ActivityLifeCycleEvent.onStop(activity.javaClass))
  }
  //endregion
}
