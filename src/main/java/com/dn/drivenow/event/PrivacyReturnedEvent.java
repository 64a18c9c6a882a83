/*
 * Carries the result of the privacy page request, holding either the dynamic content or the error.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.appkit.model.SxDnError;

/** An event that is posted when the privacy page request has returned. */
public class PrivacyReturnedEvent {

  public final SxDnDynamicContentList content;

  public final SxDnError error;

  public SxDnDynamicContentList getContent() {
    return content;
  }

  public SxDnError getError() {
    return error;
  }

  /**
   * Each constructor sets one field and nulls the other, so content and error are never both
   * non-null.
   */
  public PrivacyReturnedEvent(SxDnError error) {
    this.error = error;
    this.content = null;
  }

  public PrivacyReturnedEvent(SxDnDynamicContentList content) {
    this.content = content;
    this.error = null;
  }
}
