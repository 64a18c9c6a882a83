/*
 * View contract for PIN entry: sets or resets the number of dots shown and enables or disables the
 * keyboard.
 */
package com.dn.drivenow.plugin.pinentry;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;

public interface PinEntryView extends CollapsibleToolbarView {

  void setPinDotsLength(int length);

  void resetPinDotsLength();

  void setKeyboardEnabled(boolean isEnabled);
}
