package com.zalvimex.device;

/**
 * Parent of every result class.
 */
public class Base {
    /*
    A class from which all other result classes extends from.
     */

    protected long completionTime;

    /**
     * Unique sets this to the milliseconds its own collection took.
     */
    public void setCompletionTime(long completionTime) {
        this.completionTime = completionTime;
    }


}
