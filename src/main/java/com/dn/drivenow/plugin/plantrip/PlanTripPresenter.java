/*
 * Base presenter for plan-trip screens with a public flag, false at start. Callers raise it with
 * planTripOptionUpdatingStart and clear it with planTripOptionUpdatingEnd while an option update
 * is in progress.
 */
package com.dn.drivenow.plugin.plantrip;

import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.base.CollapsibleToolbarView;

public abstract class PlanTripPresenter<T extends CollapsibleToolbarView> extends CollapsibleToolbarPresenter<T> {

  public boolean planTripOptionUpdating = false;

  public boolean isPlanTripOptionUpdating() {
    return planTripOptionUpdating;
  }

  public void planTripOptionUpdatingEnd() {
    planTripOptionUpdating = false;
  }

  public void planTripOptionUpdatingStart() {
    planTripOptionUpdating = true;
  }
}
