package com.zalvimex.device;

import java.util.Date;

/**
 * Payload of the an-err request. Gson serializes it reflectively, so renaming exceptionStrackTrace
 * or the other fields changes the JSON keys.
 */
public class DeviceException {
    /*
    A class for handling library exceptions.
     */

    private String exceptionStrackTrace;
    private String exceptionType;
    private Date exceptionDate;

    public void setExceptionDate(Date exceptionDate) {
        this.exceptionDate = exceptionDate;
    }

    public void setExceptionStrackTrace(String exceptionStrackTrace) {
        this.exceptionStrackTrace = exceptionStrackTrace;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }
}
