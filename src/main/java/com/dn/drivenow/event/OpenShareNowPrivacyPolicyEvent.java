package com.dn.drivenow.event;

/** An event that is posted when the Share Now privacy policy should be opened. */
public final class OpenShareNowPrivacyPolicyEvent {

  /**
   * Carries no data; the event type alone opens the page.
   */
  public OpenShareNowPrivacyPolicyEvent() {}
}
