/*
 * Displays the info message carried by an SxDnDestinationAddress under a fixed destination-change
 * title. The only labelled button is OK, and its action is empty. setItem must supply the address
 * before getMainText is called, because the message is read straight from it.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import android.os.Parcelable;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnDestinationAddress;
import com.dn.drivenow.base.DnResources;

public class DestinationInfoMessagePresenter extends TextDialogPresenterResourceBased {

    public SxDnDestinationAddress destinationAddress;


    public DestinationInfoMessagePresenter(DnResources res) {
        super(res);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_destination_change_title_text;
    }

    @Override
    public String getMainText() {
        return destinationAddress.getInfoMessage();
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_ok;
    }

    @Override
    public int getNegativeTextResId() {
        // Returns -1 where other presenters return a string resource id for the second button.
        // HandoverNotPossiblePresenter returns ERROR_RESOURCE at the same point.
        return -1;
    }

    // nothing to do here
    @Override
    public void doPositiveAction() {
    }

    @Override
    public void setItem(Parcelable item) {
        if (item instanceof SxDnDestinationAddress) {
            destinationAddress = (SxDnDestinationAddress) item;
        }
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_destination_info_message";
    }
}
