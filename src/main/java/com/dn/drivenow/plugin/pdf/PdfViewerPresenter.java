/*
 * Presenter for PdfViewerFragment that maps page start and finish to the view's loading state and
 * turns errors and close taps into event bus posts.
 */
package com.dn.drivenow.plugin.pdf;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.event.BackButtonDoPressEvent;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

public class PdfViewerPresenter {

  public PdfViewerView view;

  public PdfViewerPresenter(PdfViewerView view) {
    this.view = view;
  }

  public void handleError() {
    // The error notification is posted before the viewer fragment is asked to detach.
    NotificationPluginController.ShowNotificationEvent event = new NotificationPluginController.ShowNotificationEvent(
        DnApplication.getResourceFactory().getString(R.string.error_request_failed_text)
    );
    SxEventBus.postEvent(event);
    SxEventBus.postEvent(new DetachFragmentEvent(PdfViewerFragment.class));
  }

  public void onCloseButtonClicked() {
    SxEventBus.postEvent(new BackButtonDoPressEvent(true));
  }

  public void onPageFinished() {
    view.setLoading(false);
  }

  public void onPageStarted() {
    view.setLoading(true);
  }
}
