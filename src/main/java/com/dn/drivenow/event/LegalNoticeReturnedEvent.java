/*
 * Carries the outcome of a legal notice request, either the dynamic content or an error, in final
 * fields so every listener reads the same fixed result.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.appkit.model.SxDnError;

/** An event that is posted when the legal notice REST call has returned. */
public class LegalNoticeReturnedEvent {

  public final SxDnDynamicContentList content;

  public final SxDnError error;

  public SxDnDynamicContentList getContent() {
    return content;
  }

  public SxDnError getError() {
    return error;
  }

  public LegalNoticeReturnedEvent(SxDnDynamicContentList content) {
    this(content, null);
  }

  public LegalNoticeReturnedEvent(SxDnError error) {
    this(null, error);
  }

  /**
   * Both values may be given here; the one-argument constructors delegate to this one and pass
   * null for the other field.
   */
  public LegalNoticeReturnedEvent(SxDnDynamicContentList content, SxDnError error) {
    this.content = content;
    this.error = error;
  }
}
