package com.zalvimex.device;

import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;

public final class Base64BodyInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        if (originalRequest.method().equalsIgnoreCase("PUT")) {
            Request.Builder requestBuilder = originalRequest.newBuilder();
            String method = originalRequest.method();
            final RequestBody originalBody = originalRequest.body();
            RequestBody newBody = new RequestBody() {
                RequestBody body = originalBody;

                @Override
                public final MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public final long contentLength() throws IOException {
                    return -1;
                }

                @Override
                public final void writeTo(BufferedSink sink) throws IOException {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    sink.write(Base64.encode(buffer.readByteArray(), Base64.DEFAULT));
                    buffer.close();
                    sink.close();
                }
            };
            Request request = requestBuilder.method(method, newBody).addHeader("Content-Encoding", "x-di-b").build();
            builder = request.newBuilder();
        }
        return chain.proceed(builder.build());
    }
}
