package com.dn.drivenow.plugincontroller.action.base;

import androidx.fragment.app.Fragment;

import com.draledor.common.eventbus.event.FragmentLifeCycleEvent;

/**
 * A {@link com.draledor.common.eventbus.plugincontroller.PluginController} that managed show fragment request that needs to
 * be done in some pending state (e.g. waiting for onAttach), so all incoming event needs to be queued and triggered
 * when the plugin controller is in non pending state.
 *
 * @param <ShowFragmentTriggerEvent> any event that is associated with showing a fragment.
 * @param <FragmentType>             the fragment class type.
 */
public abstract class SxDnPendingFragmentPluginController
        <ShowFragmentTriggerEvent, FragmentType extends Fragment>
        extends SxDnSingleFragmentPluginController<ShowFragmentTriggerEvent, FragmentType> {

    /**
     * Holds only the latest request; a newer event replaces one not yet fired.
     */
    public ShowFragmentTriggerEvent pendingEvent;

    public SxDnPendingFragmentPluginController(Class<? extends FragmentType> fragmentClass) {
        super(fragmentClass);
    }

    @Override
    public void onAttach(FragmentLifeCycleEvent event) {
        super.onAttach(event);

        // Replays a request that arrived while the attach was pending.
        triggerPendingEvent();
    }

    @Override
    public void onCapturedEvent(ShowFragmentTriggerEvent event) {
        // Stored before the pending check, so the request survives until the next attach or
        // detach.
        this.pendingEvent = event;

        if (isInPendingState()) {
            return;
        }

        triggerPendingEvent();
    }

    @Override
    public void onDetach(FragmentLifeCycleEvent event) {
        super.onDetach(event);

        // Replays a request that arrived while the detach was pending.
        triggerPendingEvent();
    }

    public final void triggerPendingEvent() {
        if (pendingEvent == null) {
            return;
        }

        // Calls the base handler directly, so the event is not queued again. pendingEvent is
        // cleared only after that call returns.
        super.onCapturedEvent(pendingEvent);
        pendingEvent = null;
    }

}
