/*
 * Provides a presenter whose only action, dismissOverflow, posts a DetachFragmentEvent for
 * GoodbyeOverflowFragment through the inherited post method.
 */
package com.dn.drivenow.plugin.flyout.goodbye;

import com.dn.drivenow.plugin.goodbyeoverflow.GoodbyeOverflowFragment;
import com.draledor.common.eventbus.event.DetachFragmentEvent;
import com.draledor.common.eventbus.presenter.EventPostingPresenter;

public final class GoodbyeOverflowPresenter extends EventPostingPresenter {

    public void dismissOverflow() {
        post(new DetachFragmentEvent(GoodbyeOverflowFragment.class));
    }
}
