package com.draledor.common.restservice;

import okhttp3.ResponseBody;

/**
 * <p>
 * The interface is used as a callback type which handles a {@link ResponseBody} of a service call. The class
 * which is responsible for executing the call will pass an instance of this class to the {@link com.draledor.common.restservice.SxBaseRetrofitService}.
 * When the correct response data has been received the {@code onSuccess(ResponseBody responseBody)} method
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
public interface SxBaseResponseBodyReceivedListener extends SxBaseResponseReceivedListener<ResponseBody> {

  /**
   * Is being called when the correct response body has been received.
   *
   * @param responseBody The response body which has been received
   */
  void onSuccess(ResponseBody responseBody);
}
