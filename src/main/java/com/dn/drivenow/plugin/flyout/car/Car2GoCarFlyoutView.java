/*
 * Extends the car flyout view with calls for the promo box, the action button label and the car
 * state.
 */
package com.dn.drivenow.plugin.flyout.car;

import com.dn.drivenow.model.Car;

public interface Car2GoCarFlyoutView extends BaseCarFlyoutView {

    void updatePromoBox(boolean showFreePromo);

    void updateActionButton(String text);

    void updateCarViewState(Car car);
}
