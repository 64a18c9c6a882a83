package com.dn.drivenow.event;

/** An event to log the user in with the given credentials. */
public class UserDoLoginEvent {

    public final String username;
    public final String password;

    public UserDoLoginEvent(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
