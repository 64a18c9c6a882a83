package com.draledor.common.eventbus.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.event.AttachFragmentEvent;
import com.draledor.common.eventbus.event.ClearBackStackFragmentsEvent;
import com.draledor.common.eventbus.event.DetachFragmentEvent;
import com.draledor.common.eventbus.event.TransactionFragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An activity that reports its life cycle on the {@link SxEventBus} and performs the fragment transactions that are
 * posted on it: {@link AttachFragmentEvent}, {@link DetachFragmentEvent} and {@link ClearBackStackFragmentsEvent}.
 * <p>
 * Fragments are added into the container that {@link #getContainerId(TransactionFragmentEvent)} names for them;
 * a {@link DialogFragment} is shown as a dialog. A fragment added to the back stack replaces the fragments in its
 * container, gets a back stack entry named by its tag and is removed again by popping that entry, which gives the
 * container's fragments back.
 */
public abstract class SxEventBasedFragmentActivity extends AppCompatActivity {

	/**
	 * A fragment whose add has been committed but not performed yet.
	 */
	private static final class PendingAttach {
		final Fragment fragment;
		final boolean isAddedToBackStack;

		PendingAttach(Fragment fragment, boolean isAddedToBackStack) {
			this.fragment = fragment;
			this.isAddedToBackStack = isAddedToBackStack;
		}
	}

	private final Map<String, PendingAttach> pendingAttaches = new HashMap<>();
	private final Set<Fragment> pendingRemovals = new HashSet<>();
	private final List<Runnable> deferredBackStackOperations = new ArrayList<>();

	private final FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
		@Override
		public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
			final Iterator<PendingAttach> iterator = pendingAttaches.values().iterator();
			while (iterator.hasNext()) {
				if (iterator.next().fragment == fragment) {
					iterator.remove();
				}
			}
		}

		@Override
		public void onFragmentDetached(FragmentManager fm, Fragment fragment) {
			pendingRemovals.remove(fragment);
		}
	};

	/**
	 * @return the id of the view the fragment of the transaction is to be placed in.
	 */
	public abstract int getContainerId(TransactionFragmentEvent transactionFragmentEvent);

	public boolean isBackStackEmpty() {
		return getSupportFragmentManager().getBackStackEntryCount() == 0;
	}

	//region life cycle
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);

		final SxEventBus eventBus = SxEventBus.getInstance();
		if (!eventBus.isRegistered(this)) {
			eventBus.register(this);
		}

		SxLifeCycleEventReporter.INSTANCE.reportOnCreate(this);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		SxLifeCycleEventReporter.INSTANCE.reportOnPostCreate(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		SxLifeCycleEventReporter.INSTANCE.reportOnStart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		SxLifeCycleEventReporter.INSTANCE.reportOnResume(this);
	}

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();
		runDeferredBackStackOperations();
	}

	@Override
	public void onPause() {
		super.onPause();
		SxLifeCycleEventReporter.INSTANCE.reportOnPause(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		SxLifeCycleEventReporter.INSTANCE.reportOnStop(this);
	}

	@Override
	public void onDestroy() {
		SxEventBus.getInstance().unregister(this);
		getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
		pendingAttaches.clear();
		pendingRemovals.clear();
		deferredBackStackOperations.clear();

		super.onDestroy();
		SxLifeCycleEventReporter.INSTANCE.reportOnDestroy(this);
	}
	//endregion

	//region fragment transactions
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AttachFragmentEvent event) {
		if (isDestroyed()) {
			return;
		}

		final FragmentManager fragmentManager = getSupportFragmentManager();
		final Fragment fragment = event.getFragment();
		final String tag = event.getFragmentTag();

		if (fragment.isAdded() || isPendingAttach(fragment)) {
			return;
		}

		// a fragment with the same tag is replaced
		final PendingAttach pendingAttach = pendingAttaches.remove(tag);
		final Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
		if (hasBackStackEntry(tag) || (pendingAttach != null && pendingAttach.isAddedToBackStack)) {
			popBackStackInclusive(tag);
		}

		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(
				event.getEnterAnimation(),
				event.getExitAnimation(),
				event.getPopEnterAnimation(),
				event.getPopExitAnimation());

		if (existingFragment != null && !hasBackStackEntry(tag) && !pendingRemovals.contains(existingFragment)) {
			transaction.remove(existingFragment);
			pendingRemovals.add(existingFragment);
		}
		if (pendingAttach != null && !pendingAttach.isAddedToBackStack) {
			transaction.remove(pendingAttach.fragment);
		}

		addSharedElements(transaction, event.getSharedElements());

		if (fragment instanceof DialogFragment) {
			transaction.add(fragment, tag);
		} else if (event.isAddToBackStack()) {
			transaction.replace(getContainerId(event), fragment, tag);
		} else {
			transaction.add(getContainerId(event), fragment, tag);
		}

		final String actionBarTitle = event.getActionBarTitle();
		if (event.isAddToBackStack()) {
			transaction.addToBackStack(tag);
			if (actionBarTitle != null) {
				transaction.setBreadCrumbTitle(actionBarTitle);
			}
		}

		if (!deferredBackStackOperations.isEmpty()) {
			// the add follows the back stack operations (such as the pop above) that wait while the state is saved
			runWhenStateNotSaved(new Runnable() {
				@Override
				public void run() {
					transaction.commitAllowingStateLoss();
				}
			});
		} else {
			transaction.commitAllowingStateLoss();
		}
		pendingAttaches.put(tag, new PendingAttach(fragment, event.isAddToBackStack()));

		if (actionBarTitle != null) {
			final ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setTitle(actionBarTitle);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DetachFragmentEvent event) {
		if (isDestroyed()) {
			return;
		}

		final FragmentManager fragmentManager = getSupportFragmentManager();
		final String tag = event.getFragmentTag();

		final PendingAttach pendingAttach = pendingAttaches.remove(tag);
		final Fragment fragment = fragmentManager.findFragmentByTag(tag);
		final boolean isInBackStack = hasBackStackEntry(tag);

		final List<Fragment> fragmentsToRemove = new ArrayList<>();
		if (fragment != null && !isInBackStack && !pendingRemovals.contains(fragment)) {
			fragmentsToRemove.add(fragment);
		}
		if (pendingAttach != null && !pendingAttach.isAddedToBackStack) {
			fragmentsToRemove.add(pendingAttach.fragment);
		}

		if (!fragmentsToRemove.isEmpty()) {
			final FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setCustomAnimations(0, event.getExitAnimation());
			for (Fragment fragmentToRemove : fragmentsToRemove) {
				transaction.remove(fragmentToRemove);
				pendingRemovals.add(fragmentToRemove);
			}
			transaction.commitAllowingStateLoss();
		}

		if (isInBackStack || (pendingAttach != null && pendingAttach.isAddedToBackStack)) {
			popBackStackInclusive(tag);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ClearBackStackFragmentsEvent event) {
		if (isDestroyed()) {
			return;
		}

		final Iterator<PendingAttach> iterator = pendingAttaches.values().iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isAddedToBackStack) {
				iterator.remove();
			}
		}

		runWhenStateNotSaved(new Runnable() {
			@Override
			public void run() {
				getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		});
	}
	//endregion

	private boolean isPendingAttach(Fragment fragment) {
		for (PendingAttach pendingAttach : pendingAttaches.values()) {
			if (pendingAttach.fragment == fragment) {
				return true;
			}
		}
		return false;
	}

	private boolean hasBackStackEntry(String name) {
		final FragmentManager fragmentManager = getSupportFragmentManager();
		for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
			if (name.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
				return true;
			}
		}
		return false;
	}

	private void popBackStackInclusive(final String name) {
		runWhenStateNotSaved(new Runnable() {
			@Override
			public void run() {
				getSupportFragmentManager().popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		});
	}

	private void addSharedElements(FragmentTransaction transaction, List<Pair<View, String>> sharedElements) {
		if (sharedElements == null) {
			return;
		}

		for (Pair<View, String> sharedElement : sharedElements) {
			transaction.addSharedElement(sharedElement.getFirst(), sharedElement.getSecond());
		}
	}

	/**
	 * The back stack can not be changed once the state is saved: such changes wait until the fragments resume.
	 */
	private void runWhenStateNotSaved(Runnable operation) {
		if (getSupportFragmentManager().isStateSaved()) {
			deferredBackStackOperations.add(operation);
		} else {
			operation.run();
		}
	}

	private void runDeferredBackStackOperations() {
		if (deferredBackStackOperations.isEmpty() || getSupportFragmentManager().isStateSaved()) {
			return;
		}

		final List<Runnable> operations = new ArrayList<>(deferredBackStackOperations);
		deferredBackStackOperations.clear();
		for (Runnable operation : operations) {
			operation.run();
		}
	}
}
