/*
 * Asks whether to cancel the DLCS document upload. It overrides the String getters of
 * TextDialogPresenter and fetches every text through DnApplication.getResourceFactory(). Confirm
 * posts DlcsUploadDocumentsDoCancelEvent and no posts DlcsUploadDocumentsDoContinueEvent, so both
 * answers emit an event.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.DlcsUploadDocumentsDoCancelEvent;
import com.dn.drivenow.event.DlcsUploadDocumentsDoContinueEvent;

public class DlcsCancelDocumentsUploadDialogPresenter extends TextDialogPresenter {

    public DlcsCancelDocumentsUploadDialogPresenter(DnResources res) {
        // The given DnResources goes to the superclass, but the getters here read the
        // application-wide resource factory instead.
        super(res);
    }

    @Override
    public String getTitle() {
        return DnApplication.getResourceFactory().getString(R.string.dlcs_documents_overview_title_text);
    }

    @Override
    public String getMainText() {
        return DnApplication.getResourceFactory().getString(R.string.dlcs_upload_cancel_dialog_text);
    }

    @Override
    public String getPositiveText() {
        return DnApplication.getResourceFactory().getString(R.string.dlcs_upload_cancel_dialog_confirm_action);
    }

    @Override
    public String getNegativeText() {
        return DnApplication.getResourceFactory().getString(R.string.word_no);
    }

    @Override
    public void doPositiveAction() {
        postEvent(new DlcsUploadDocumentsDoCancelEvent());
    }

    @Override
    public void doNegativeAction() {
        postEvent(new DlcsUploadDocumentsDoContinueEvent());
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_dlcs_upload_documents_cancel";
    }
}
