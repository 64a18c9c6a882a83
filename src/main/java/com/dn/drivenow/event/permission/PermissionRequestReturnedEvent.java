package com.dn.drivenow.event.permission;

/** An event that is posted when the activity gets the user's answer to a permission request. */
public class PermissionRequestReturnedEvent {

    public final int requestCode;
    public final String[] permissions;
    public final int[] grantResults;

    public PermissionRequestReturnedEvent(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int[] getGrantResults() {
        return grantResults;
    }
}
