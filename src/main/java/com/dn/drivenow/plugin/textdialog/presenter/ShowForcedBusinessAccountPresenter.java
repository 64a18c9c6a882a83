/*
 * Informs the user that a business account is forced, with only an OK button and no follow-up
 * action.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;

public class ShowForcedBusinessAccountPresenter extends TextDialogPresenterResourceBased {

    public ShowForcedBusinessAccountPresenter(DnResources resources) {
        super(resources);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_forced_business_account_title_text;
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_ok;
    }

    @Override
    public int getNegativeTextResId() {
        return ERROR_RESOURCE;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.dialog_forced_business_account_description_text);
    }

    @Override
    public String getViewTrackingName() {
        // This is the tracking path under which the dialog view is reported, so any analytics
        // filter must use this exact string.
        return "/dialog_force_business_account";
    }

    @Override
    public void doPositiveAction() {
        // does nothing
    }
}
