/*
 * Enumerates the app shortcuts, each pairing a string id and an intent action with Android
 * resource ids for its label string and icon drawable. The getters only return the public final
 * fields that the constructor sets.
 */
package com.dn.drivenow.model;

import com.dn.drivenow.R;

public enum AppShortcutType {
    SEARCH("search", "com.dn.drivenow.shortcuts.SEARCH", R.string.search_dashboard_header_text,
            R.drawable.ic_shortcut_search),

    LAST_TRIPS("lasttrips", "com.dn.drivenow.shortcuts.LAST_TRIPS", R.string.last_trips_title_text,
            R.drawable.ic_shortcut_last_trips);

    public final String id;
    /**
     * Action string put on the shortcut's intent; each constant has its own value, so it can tell
     * the shortcuts apart.
     */
    public final String intentAction;
    public final int labelId;
    public final int iconId;

    AppShortcutType(String id, String intentAction, int labelId, int iconId) {
        this.id = id;
        this.intentAction = intentAction;
        this.labelId = labelId;
        this.iconId = iconId;
    }

    public final String getId() {
        return id;
    }

    public final String getIntentAction() {
        return intentAction;
    }

    public final int getLabelId() {
        return labelId;
    }

    public final int getIconId() {
        return iconId;
    }
}
