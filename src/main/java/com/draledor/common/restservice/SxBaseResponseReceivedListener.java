package com.draledor.common.restservice;

/**
 * <p>
 * The interface is used as a callback type which handles a {@link T} of a service call. The class
 * which is responsible for executing the call will pass an instance of this class to the {@link com.draledor.common.restservice.SxBaseRetrofitService}.
 * When the correct response data has been received the {@code onSuccess(T responseBody)} method
 * will be called. When the transaction fails this will be communicated via the
 * {@link SxBaseResponseReceivedListener#onFailure(Throwable)} method. The method
 * {@link SxBaseResponseReceivedListener#onCanceled(Throwable)} will be called when the transaction has been canceled
 * by the {@link retrofit2.Call} which has been passed while doing the request.
 * </p>
 *
 *
 * @see com.draledor.common.restservice.SxManager
 * @see com.draledor.common.restservice.SxBaseResponseBodyReceivedListener
 */
public interface SxBaseResponseReceivedListener<T> {

  /**
   * Is being called when the correct response body has been received.
   *
   * @param responseBody The response body which has been received
   */
  void onSuccess(T responseBody);

  /**
   * Is being called by the service if the transaction caused an error and could not be finished
   * successfully.
   */
  void onFailure(Throwable t);

  /**
   * Is being called when the corresponding {@link retrofit2.Call} has been canceled
   */
  default void onCanceled(Throwable t) {
  }

  /**
   * Default implementation of {@link #onCanceled(Throwable)} which does nothing.
   */
  final class DefaultImpls {
    /**
     * Static no-op that matches the default onCanceled. It does not call the listener, so an
     * overridden onCanceled is never reached through it. The throwable can be null, because the
     * service passes null when it finds the call canceled after a response arrived.
     */
    public static <T> void onCanceled(SxBaseResponseReceivedListener<T> listener, Throwable t) {
    }
  }
}
