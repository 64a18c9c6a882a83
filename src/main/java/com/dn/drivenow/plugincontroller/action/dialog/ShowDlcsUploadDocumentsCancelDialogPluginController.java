/*
 * Shows the dialog for canceling a document upload. Every event is passed on through
 * onCapturedEvent and accepted. The dialog is kept off the back stack and built with no payload.
 */
package com.dn.drivenow.plugincontroller.action.dialog;

import com.dn.drivenow.event.action.dialog.ShowDlcsUploadDocumentsCancelDialogEvent;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowDlcsUploadDocumentsCancelDialogPluginController
    extends SxSingleFragmentPluginController<ShowDlcsUploadDocumentsCancelDialogEvent, TextDialogFragment> {

  public ShowDlcsUploadDocumentsCancelDialogPluginController() {
    super(TextDialogFragment.class);
  }

  @Subscribe
  public void onEvent(ShowDlcsUploadDocumentsCancelDialogEvent event) {
    super.onCapturedEvent(event);
  }

  @Override
  public boolean shouldDisplayFragment(ShowDlcsUploadDocumentsCancelDialogEvent event) {
    return true;
  }

  @Override
  public boolean shouldBeAddedToBackStack() {
    return false;
  }

  @Override
  public TextDialogFragment createFragment(ShowDlcsUploadDocumentsCancelDialogEvent event) {
    // The DLCS_UPLOAD_CANCEL dialog is created without any data from the event.
    return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.DLCS_UPLOAD_CANCEL);
  }
}
