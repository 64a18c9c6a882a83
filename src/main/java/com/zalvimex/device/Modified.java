package com.zalvimex.device;

/**
 * Integrity flags. The no-arg form, all false, is sent when collection fails, so false does not
 * prove that a check ran.
 */
public class Modified extends Base {

    private boolean isDebuggable;
    private boolean isEmulator;
    private boolean isRooted;
    private boolean isHooked;
    private boolean isDebugBuild;
    private boolean isTampered;

    public Modified() {}

    public Modified(boolean isRooted, boolean isEmulator, boolean isDebuggable, boolean isHooked, boolean isDebugBuild, boolean isTampered) {
        this.isDebuggable = isDebuggable;
        this.isEmulator = isEmulator;
        this.isRooted = isRooted;
        this.isHooked = isHooked;
        this.isDebugBuild = isDebugBuild;
        this.isTampered = isTampered;
    }

}
