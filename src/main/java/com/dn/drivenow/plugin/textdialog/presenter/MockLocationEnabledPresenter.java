/*
 * Supplies an information-only dialog warning that mock locations are enabled, with an OK button
 * and no further action.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;

public class MockLocationEnabledPresenter extends TextDialogPresenterResourceBased {

    public MockLocationEnabledPresenter(final DnResources resources) {
        super(resources);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_mock_location_title_text;
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_ok;
    }

    @Override
    public int getNegativeTextResId() {
        // ERROR_RESOURCE from the parent hierarchy is returned as the negative label id, the same
        // value the other single-button dialogs here use.
        return ERROR_RESOURCE;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.dialog_mock_location_description_text);
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_mock_location_enabled";
    }

    @Override
    public void doPositiveAction() {
        // does nothing
    }
}
