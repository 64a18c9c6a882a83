/*
 * View contract letting the presenter show or hide loading progress.
 */
package com.dn.drivenow.plugin.pdf;

public interface PdfViewerView {

  void setLoading(boolean visible);

}
