/*
 * Lists the calls AddOrUpdateFavoritePresenter makes on its dialog, so the presenter can run
 * against anything that implements them.
 */
package com.dn.drivenow.plugin.favorites;

public interface AddOrUpdateFavoriteView {

    void dismiss();

    void update(String addressName, String address);

    void setDialogTitle(String title);

    void setNameError(String errorMessage);

    void setAddressVisibility(boolean isVisible);

    void setSaveButtonLoading(boolean isLoading);

    void setSoftKeyboardVisibility(boolean isVisible);

    void hideSoftKeyboard();
}
