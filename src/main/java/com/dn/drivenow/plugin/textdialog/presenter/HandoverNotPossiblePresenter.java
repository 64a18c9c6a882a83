/*
 * Shows a fixed message that handover is not possible, with an OK button whose action is empty.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;

public class HandoverNotPossiblePresenter extends TextDialogPresenterResourceBased {

    public HandoverNotPossiblePresenter(DnResources res) {
        super(res);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_handover_not_possible_title;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.dialog_handover_not_possible_text);
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_ok;
    }

    @Override
    public int getNegativeTextResId() {
        // Uses the base class's ERROR_RESOURCE constant where other presenters give the negative
        // label's string id.
        return TextDialogPresenterResourceBased.ERROR_RESOURCE;
    }

    @Override
    public void doPositiveAction() {
        // nothing to do here
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_handover_not_possible";
    }
}
