package com.dn.drivenow.plugincontroller;

/**
 * Event to save customer uuid and transaction id when login succeeds.
 */
public final class DoProcessLoginSuccessEvent {

    public final String transactionId;
    public final String customerUUID;

    /**
     * The transaction id comes first, then the uuid. Both are strings, so swapping them still
     * compiles.
     */
    public DoProcessLoginSuccessEvent(String transactionId, String uuid) {
        this.transactionId = transactionId;
        this.customerUUID = uuid;
    }

    public final String getCustomerUUID() {
        return customerUUID;
    }

    public final String getTransactionId() {
        return transactionId;
    }
}
