/*
 * Binds PdfViewerFragment's views by id into its public fields and wires the close button to
 * closeFragmentClicked through a debouncing click listener; unbind undoes both.
 */
package com.dn.drivenow.plugin.pdf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class PdfViewerFragment_ViewBinding implements Unbinder {

  public PdfViewerFragment target;

  /**
   * Held only so unbind can remove the close button's listener.
   */
  public View closeButtonView;

  @UiThread
  public PdfViewerFragment_ViewBinding(final PdfViewerFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing from source or the view has another
    // type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.fragment_pdf_viewer_webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pdf_viewer_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_text_view, "field 'toolbarTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_action_close_button, "method 'closeFragmentClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeFragmentClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfViewerFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.toolbarTitleTextView = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
