/*
 * Callbacks CarDetailsPresenter uses to render the car, its action buttons and the reserve
 * button's loading state.
 */
package com.dn.drivenow.plugin.cardetails;

import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.base.CollapsibleToolbarView;

public interface CarDetailsView extends CollapsibleToolbarView {

  void updateCar2GoReserveButton(String text);

  void updateCar(Car car);

  void updateActionButtons(boolean userLoggedIn, boolean isCar2GoCar);

  void setReserveButtonLoading(boolean loading);
}
