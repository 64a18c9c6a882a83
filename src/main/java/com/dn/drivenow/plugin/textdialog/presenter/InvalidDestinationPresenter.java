/*
 * Supplies a text dialog saying the chosen destination location is not precise, with a single OK
 * button and no follow-up action.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;

public class InvalidDestinationPresenter extends TextDialogPresenterResourceBased {

    public InvalidDestinationPresenter(DnResources resources) {
        super(resources);
    }

    @Override
    public int getTitleResId() {
        return R.string.plantrip_destination_handshake_unprecise_location_dialog_title;
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_ok;
    }

    /**
     * -1 is never a generated Android resource id, so no string is named for a negative button
     * here.
     */
    @Override
    public int getNegativeTextResId() {
        return -1;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.plantrip_destination_handshake_unprecise_location_dialog_message);
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_invalid_destination";
    }

    /**
     * This override is required because the base method is abstract; pressing OK posts no event.
     */
    @Override
    public void doPositiveAction() {
        // does nothing
    }
}
