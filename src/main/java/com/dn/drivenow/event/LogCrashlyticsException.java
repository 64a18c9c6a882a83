package com.dn.drivenow.event;

/** An event that is posted to log an {@link Exception} in Crashlytics. */
public class LogCrashlyticsException {

  public final Exception exception;

  public Exception getException() {
    return exception;
  }

  /**
   * The message is wrapped in a plain Exception, so its stack trace points at this constructor.
   */
  public LogCrashlyticsException(String errorMessage) {
    this(new Exception(errorMessage));
  }

  public LogCrashlyticsException(Exception exception) {
    this.exception = exception;
  }
}
