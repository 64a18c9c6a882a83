package com.draledor.common.restservice

import java.io.IOException
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Allows for decorating of Retrofit's own [Call]
 *
 * @param [retrofitCall] The [retrofit2.Call] that you decorate.
 */
class CallDelegate<T>(var retrofitCall: Call<T>) : Call<T> {

  /** @see Call.cancel */
  override fun cancel() {
    retrofitCall.cancel()
  }

  /** @see Call.clone */
  override fun clone(): Call<T> {
    // The copy is the bare Retrofit call and is not wrapped in a CallDelegate.
    return retrofitCall.clone()
  }

  /** @see Call.enqueue */
  override fun enqueue(callback: Callback<T>) {
    // Retrofit hands callbacks the wrapped call as their Call argument, not this delegate.
    retrofitCall.enqueue(callback)
  }

  /** @see Call.execute */
  @Throws(IOException::class)
  override fun execute(): Response<T> {
    return retrofitCall.execute()
  }

  /**  @see Call.isCanceled */
  override fun isCanceled(): Boolean {
    return retrofitCall.isCanceled
  }

  /** @see Call.isExecuted */
  override fun isExecuted(): Boolean {
    return retrofitCall.isExecuted
  }

  /** @see Call.request */
  override fun request(): Request {
    return retrofitCall.request()
  }
}
