package com.dn.drivenow.event;

/** An event that is posted when the Share Now legal notice should be opened. */
public final class OpenShareNowLegalNoticeEvent {

  /**
   * Carries no data; the event type alone opens the page.
   */
  public OpenShareNowLegalNoticeEvent() {}
}
