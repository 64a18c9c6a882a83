/*
 * Shows a PDF from a URL in a WebView by loading it inside an embedded online document viewer,
 * under a toolbar with a title and a close button. newInstance stores the URL and title as
 * arguments, and onViewCreated reads them, configures the WebView and starts the load. An
 * anonymous WebViewClient counts nested loads, retries blank results and reports start, finish and
 * main-frame errors to PdfViewerPresenter, which toggles the progress bar or posts events. onStop
 * detaches the client and onStart reattaches it.
 */
package com.dn.drivenow.plugin.pdf;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.dn.drivenow.R;
import com.dn.drivenow.plugin.base.DnBaseFragment;
import com.dn.drivenow.util.BuildConfigUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class PdfViewerFragment extends DnBaseFragment implements PdfViewerView {

  @BindView(R.id.fragment_pdf_viewer_webview) public WebView webView;
  @BindView(R.id.pdf_viewer_progress_bar) public ProgressBar progressBar;
  @BindView(R.id.toolbar_title_text_view) public TextView toolbarTitleTextView;

  private static final String URL_EXTRA = "URL";
  private static final String TITLE_EXTRA = "TITLE";

  public PdfViewerPresenter presenter;

  /**
   * Kept so that onStart can reattach the same client after onStop removed it; it is null until
   * setupWebViewClient runs.
   */
  private WebViewClient webViewClient;

  @NonNull
  public static PdfViewerFragment newInstance(@NonNull String url, @Nullable String title) {
    if (url == null) {
      throw new IllegalArgumentException("A valid url must be provided");
    }
    PdfViewerFragment pdfViewerFragment = new PdfViewerFragment();
    Bundle bundle = new Bundle();
    bundle.putString(URL_EXTRA, url);
    bundle.putString(TITLE_EXTRA, title);
    pdfViewerFragment.setArguments(bundle);
    return pdfViewerFragment;
  }

  public PdfViewerFragment() {
    presenter = new PdfViewerPresenter(this);
  }

  @OnClick(R.id.toolbar_action_close_button)
  public void closeFragmentClicked() {
    presenter.onCloseButtonClicked();
  }

  public String getTitle(){
    return getArguments().getString(TITLE_EXTRA);
  }

  public String getUrl() {
    return getArguments().getString(URL_EXTRA);
  }

  @Override
  public String getViewTrackingName() {
    return "/user_history_pdf";
  }

  public final void loadPdfUrl(String url) {
    try {
      // The PDF URL is percent-encoded as UTF-8 and passed as a query parameter to the viewer
      // page; if encoding fails, the exception is only logged when Crashlytics is enabled and
      // nothing is loaded.
      webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + URLEncoder.encode(url, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      if (BuildConfigUtils.isCrashlyticsEnabled()) {
        Crashlytics.logException(e);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentLayout = inflater.inflate(R.layout.fragment_pdf_viewer, container, false);
    setHasOptionsMenu(true);
    return fragmentLayout;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (webViewClient != null) {
      webView.setWebViewClient(webViewClient);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    webView.setWebViewClient(null);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    String url = getUrl();

    toolbarTitleTextView.setText(getTitle());
    // The client must be attached before loadPdfUrl, or the first page's callbacks would not reach
    // the presenter.
    setupWebView();
    loadPdfUrl(url);
  }

  @Override
  public void setLoading(boolean isLoading) {
    progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
  }

  public final void setupWebView() {
    // JavaScript is enabled for the viewer page, and cached content is preferred over the network.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    setupWebViewClient();
  }

  public final void setupWebViewClient() {
    webViewClient = new WebViewClient() {

      // running counts loads in flight: overridden navigations raise it, onPageStarted keeps it at
      // least 1 and onPageFinished lowers it, so only the finish that brings it to 0 is handled.
      public int running = 0;
      public int retries = 0;

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // mailto links are consumed without loading anything; any other URL is loaded in this same
        // WebView and counted.
        if (url.startsWith("mailto:")) {
          return true;
        }

        running++;
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        running = Math.max(running, 1);
        presenter.onPageStarted();
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        // Example: one overridden navigation during a load gives running 2, so the first
        // onPageFinished leaves 1 and is skipped; the next one reaches 0 and is handled.
        if (--running == 0) {
          // the viewer sometimes finishes with an empty page; reload it a limited number of times
          if (StringUtils.isEmpty(view.getTitle()) && retries < 5) {
            // On an empty title the view is cleared and the PDF URL is loaded again from scratch.
            // retries is never reset, so after 5 such reloads an empty page is reported as
            // finished.
            view.clearCache(true);
            view.clearView();
            view.reload();
            view.loadUrl("about:blank");
            loadPdfUrl(getUrl());
            retries++;
            return;
          }
          presenter.onPageFinished();
        }
      }

      @Override
      @TargetApi(Build.VERSION_CODES.M)
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors for sub-resources are ignored; main-frame errors are forwarded to the older
        // overload, so both paths end in handleError.
        if (!request.isForMainFrame()) {
          return;
        }
        onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
      }

      @SuppressWarnings("deprecation")
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        presenter.handleError();
      }
    };
    webView.setWebViewClient(webViewClient);
  }

}
