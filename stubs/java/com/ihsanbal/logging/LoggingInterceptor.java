/*
 * Stand-in for com.ihsanbal.logging.LoggingInterceptor of the LoggingInterceptor library
 * (com.github.ihsanbal:LoggingInterceptor, JitPack only, not served here): an OkHttp interceptor
 * that adds the configured headers to every request, passes it on, and logs request and response
 * through OkHttp's Platform logger when loggable.
 */
package com.ihsanbal.logging;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.platform.Platform;
import okio.Buffer;

public class LoggingInterceptor implements Interceptor {
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.headers.isEmpty()) {
            Request.Builder requestBuilder = request.newBuilder();
            for (Map.Entry<String, String> header : builder.headers.entrySet()) {
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
            request = requestBuilder.build();
        }
        if (!builder.loggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }

        // Request and response are logged as plain lines with bodies as sent, unlike the
        // LoggingInterceptor library, which draws a box around each and pretty-prints JSON bodies.
        log(builder.requestTag, describeRequest(request));
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log(builder.responseTag, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        StringBuilder text = new StringBuilder();
        text.append("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) {
            appendHeaders(text, response.headers());
        }
        if (builder.level == Level.BODY && response.body() != null) {
            // peekBody leaves the body readable for the caller
            ResponseBody peeked = response.peekBody(Long.MAX_VALUE);
            text.append('\n').append(peeked.string());
        }
        log(builder.responseTag, text.toString());
        return response;
    }

    private String describeRequest(Request request) throws IOException {
        StringBuilder text = new StringBuilder();
        text.append("--> ").append(request.method()).append(' ').append(request.url());
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) {
            appendHeaders(text, request.headers());
        }
        RequestBody body = request.body();
        if (builder.level == Level.BODY && body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            text.append('\n').append(buffer.readUtf8());
        }
        return text.toString();
    }

    private static void appendHeaders(StringBuilder text, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            text.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    private void log(String tag, String message) {
        Platform.get().log(builder.type, tag + ": " + message, null);
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int type = Platform.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";
        private final Map<String, String> headers = new LinkedHashMap<>();

        /** Logging happens only when true; the headers are added either way. */
        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** The log priority handed to OkHttp's Platform logger, e.g. Platform.INFO (4). */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        /** A header added to every request that passes the interceptor. */
        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
