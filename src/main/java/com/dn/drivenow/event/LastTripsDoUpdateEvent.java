/*
 * Requests one page of last trips for an account type, with a page number and a page size. All
 * three fields are public, non-final and have setters, so the same object can still be changed
 * after construction.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnAccountType;

/**
 Event sent to run update for last trip list
 */
public class LastTripsDoUpdateEvent {

    public SxDnAccountType accountType;
    public int page;
    public int pageSize;

    /**
     * Values are stored unchecked, so a zero or negative page or pageSize passes through as given.
     */
    public LastTripsDoUpdateEvent(SxDnAccountType accountType, int page, int pageSize) {
        this.accountType = accountType;
        this.page = page;
        this.pageSize = pageSize;
    }

    public SxDnAccountType getAccountType() {
        return accountType;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setAccountType(SxDnAccountType accountType) {
        this.accountType = accountType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
