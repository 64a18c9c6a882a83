/*
 * View contract for door opening: delayed scanning animation, error messages and skip button
 * visibility.
 */
package com.dn.drivenow.plugin.opendoor;

import androidx.annotation.NonNull;

public interface OpenDoorView {

  void startScanningAnimationWithDelay(long scanningAnimationDelayMillis);

  void showErrorMessage(@NonNull String errorMessage);

  void setSkipButtonVisibility(boolean visible);
}
