package com.draledor.common.eventbus.plugincontroller;

import androidx.fragment.app.Fragment;

import com.draledor.common.eventbus.event.ActivityLifeCycleEvent;
import com.draledor.common.eventbus.event.AttachFragmentEvent;
import com.draledor.common.eventbus.event.DetachFragmentEvent;
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;

/**
 * A plugin controller that shows a single fragment in response to an event.
 * <p>
 * A subclass subscribes to its trigger event and hands it to {@link #onCapturedEvent(Object)}. If
 * {@link #shouldDisplayFragment(Object)} agrees, the fragment made by {@link #createFragment(Object)} is attached by
 * posting an {@link AttachFragmentEvent} (the activity performs the transaction); if it does not, a fragment shown by
 * this controller is removed again by posting a {@link DetachFragmentEvent}. While its fragment is shown, further
 * trigger events do not attach a second one: the fragment keeps itself up to date.
 * <p>
 * The controller follows the {@link FragmentLifeCycleEvent}s of fragments of its class and tag and reports them
 * through {@link #onAttach(FragmentLifeCycleEvent)} and {@link #onDetach(FragmentLifeCycleEvent)}. From posting an
 * attach or detach until the fragment reports it, the controller is in pending state ({@link #isInPendingState()}).
 *
 * @param <ShowFragmentTriggerEvent> the event that shows the fragment.
 * @param <FragmentType>             the fragment class type.
 */
public abstract class SxSingleFragmentPluginController<ShowFragmentTriggerEvent, FragmentType extends Fragment>
		extends SxPluginController {

	private final Class<? extends FragmentType> fragmentClass;

	/**
	 * The tag of the fragment last attached by this controller.
	 */
	private volatile String currentFragmentTag;

	/**
	 * The event that attached the fragment last.
	 */
	private volatile ShowFragmentTriggerEvent lastDisplayedEvent;

	/**
	 * The fragment last attached by this controller.
	 */
	private volatile WeakReference<Fragment> attachedFragmentReference;

	/**
	 * Number of fragments of this controller's class and tag that have reported onAttach but not onDetach yet.
	 */
	private volatile int attachedFragmentCount = 0;

	private volatile boolean isAttachPending = false;
	private volatile boolean isDetachPending = false;

	public SxSingleFragmentPluginController(Class<? extends FragmentType> fragmentClass) {
		this.fragmentClass = fragmentClass;
		this.currentFragmentTag = fragmentClass.getName();
	}

	//region to be implemented or overridden by subclasses

	public abstract FragmentType createFragment(ShowFragmentTriggerEvent event);

	public boolean shouldDisplayFragment(ShowFragmentTriggerEvent event) {
		return true;
	}

	public boolean shouldBeAddedToBackStack() {
		return false;
	}

	public boolean shouldHideOnHomeClick() {
		return false;
	}

	public String createFragmentTag(ShowFragmentTriggerEvent event) {
		return fragmentClass.getName();
	}

	public int createEnterAnimationResId(ShowFragmentTriggerEvent event) {
		return 0;
	}

	public int createExitAnimationResId(ShowFragmentTriggerEvent event) {
		return 0;
	}

	public int createPopEnterAnimationResId(ShowFragmentTriggerEvent event) {
		return 0;
	}

	public int createPopExitAnimationResId(ShowFragmentTriggerEvent event) {
		return 0;
	}

	/**
	 * Called when a fragment of this controller's class and tag has been attached.
	 */
	public void onAttach(FragmentLifeCycleEvent event) {
	}

	/**
	 * Called when a fragment of this controller's class and tag has been detached.
	 */
	public void onDetach(FragmentLifeCycleEvent event) {
	}
	//endregion

	/**
	 * Shows the fragment for the event, or removes it if the event says it should not be displayed.
	 */
	public void onCapturedEvent(ShowFragmentTriggerEvent event) {
		attachFragment(event, createFragmentTag(event));
	}

	public void attachFragment(ShowFragmentTriggerEvent event, String fragmentTag) {
		if (!shouldDisplayFragment(event)) {
			if (isFragmentAttached() || isAttachPending) {
				removeFragment(event);
			}
			return;
		}

		if ((isFragmentAttached() && !isDetachInProgress()) || isAttachInProgress()) {
			// a single fragment: the one shown already keeps itself up to date
			return;
		}

		final FragmentType fragment = createFragment(event);
		if (fragment == null) {
			return;
		}

		final AttachFragmentEvent attachFragmentEvent = new AttachFragmentEvent(
				fragment,
				fragmentTag,
				shouldBeAddedToBackStack(),
				null,
				createEnterAnimationResId(event),
				createExitAnimationResId(event),
				createPopEnterAnimationResId(event),
				createPopExitAnimationResId(event),
				null);

		currentFragmentTag = fragmentTag;
		lastDisplayedEvent = event;
		attachedFragmentReference = new WeakReference<Fragment>(fragment);
		isAttachPending = true;
		isDetachPending = false;

		post(attachFragmentEvent);
	}

	/**
	 * Removes the fragment of this controller, if it shows one.
	 *
	 * @param event the event the fragment is removed for; may be null, then the exit animation is the one of the
	 *              event that attached the fragment.
	 */
	public void removeFragment(ShowFragmentTriggerEvent event) {
		final boolean isOwnFragmentShown = isFragmentAttached() || isAttachPending;
		if (!isOwnFragmentShown && attachedFragmentCount == 0) {
			// nothing to remove
			return;
		}

		final ShowFragmentTriggerEvent animationEvent = event != null ? event : lastDisplayedEvent;
		final int exitAnimation = animationEvent != null ? createPopExitAnimationResId(animationEvent) : 0;

		isDetachPending = isOwnFragmentShown;
		isAttachPending = false;

		post(new DetachFragmentEvent(fragmentClass, currentFragmentTag, exitAnimation));
	}

	/**
	 * @return true while an attach or a detach posted by this controller has not been performed yet.
	 */
	public boolean isInPendingState() {
		return isAttachInProgress() || isDetachInProgress();
	}

	private boolean isAttachInProgress() {
		if (!isAttachPending) {
			return false;
		}

		final Fragment fragment = getAttachedFragment();
		if (fragment == null || fragment.getHost() != null || fragment.isRemoving()) {
			isAttachPending = false;
			return false;
		}
		return true;
	}

	private boolean isDetachInProgress() {
		if (!isDetachPending) {
			return false;
		}

		if (!isFragmentAttached()) {
			isDetachPending = false;
			return false;
		}
		return true;
	}

	/**
	 * @return true if the fragment last attached by this controller is attached to its activity and not being removed.
	 */
	private boolean isFragmentAttached() {
		final Fragment fragment = getAttachedFragment();
		return fragment != null && fragment.getHost() != null && !fragment.isRemoving();
	}

	private Fragment getAttachedFragment() {
		final WeakReference<Fragment> reference = attachedFragmentReference;
		return reference == null ? null : reference.get();
	}

	private boolean isOwnFragmentEvent(FragmentLifeCycleEvent event) {
		final Class<? extends Fragment> eventFragmentClass = event.getFragmentClass();
		return eventFragmentClass != null
				&& fragmentClass.isAssignableFrom(eventFragmentClass)
				&& currentFragmentTag.equals(event.getFragmentTag());
	}

	@Subscribe
	public void onEvent(FragmentLifeCycleEvent event) {
		if (!isOwnFragmentEvent(event)) {
			return;
		}

		if (event.isOnAttach()) {
			attachedFragmentCount++;
			isAttachPending = false;
			onAttach(event);
		} else if (event.isOnDetach()) {
			attachedFragmentCount = Math.max(0, attachedFragmentCount - 1);
			isDetachPending = false;
			onDetach(event);
		}
	}

	@Subscribe
	public void onEvent(ActivityLifeCycleEvent event) {
		// transactions requested for an activity that is gone (or not there yet) will never be performed
		if (event.isOnCreate() || event.isOnDestroy()) {
			isAttachPending = false;
			isDetachPending = false;
		}
	}
}
