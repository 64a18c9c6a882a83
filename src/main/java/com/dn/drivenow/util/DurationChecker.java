/*
 * Checks whether a maximum duration has passed since a stored start time: generateTimestamp
 * records now, isTimestampWithinMaxTime compares against it, and resetTimestamp clears it.
 */
package com.dn.drivenow.util;

import java.util.Calendar;

public class DurationChecker {

    public Calendar timestamp;
    public long maxTimeInMillis;

    public DurationChecker(long maxTimeInMillis) {
        this.maxTimeInMillis = maxTimeInMillis;
    }

    public void generateTimestamp() {
        timestamp = getCurrentTime();
    }

    public Calendar getCurrentTime() {
        return Calendar.getInstance();
    }

    public boolean isTimestampWithinMaxTime() {
        Calendar currentTimestamp = getCurrentTime();
        if (timestamp == null) {
            return true;
        }
        // With no stored timestamp the result is true. With maxTimeInMillis 1000, an elapsed time
        // of 999 gives true and exactly 1000 gives false.
        return !(currentTimestamp.getTimeInMillis() - timestamp.getTimeInMillis() >= maxTimeInMillis);
    }

    public void resetTimestamp() {
        timestamp = null;
    }


}
