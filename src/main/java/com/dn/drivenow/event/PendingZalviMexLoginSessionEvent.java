package com.dn.drivenow.event;

/**
 * An event that is posted when risk ident login session was started and is now waiting for
 * application to be back in foreground.
 */
public final class PendingZalviMexLoginSessionEvent {

  public final String transactionId;

  public final String customerUUID;

  public final String getTransactionId() {
    return transactionId;
  }

  public final String getCustomerUUID() {
    return customerUUID;
  }

  /**
   * Both ids are stored unchecked. The session they name waits for the app to return to the
   * foreground.
   */
  public PendingZalviMexLoginSessionEvent(String transactionId, String customerUUID) {
    this.transactionId = transactionId;
    this.customerUUID = customerUUID;
  }
}
