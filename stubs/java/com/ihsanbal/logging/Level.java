/*
 * Stand-in for com.ihsanbal.logging.Level of the LoggingInterceptor library
 * (com.github.ihsanbal:LoggingInterceptor, JitPack only, not served here).
 */
package com.ihsanbal.logging;

/** How much of each request and response LoggingInterceptor writes to the log. */
public enum Level {
    /** Nothing is logged. */
    NONE,
    /** Method, URL, status code and duration. */
    BASIC,
    /** BASIC plus the headers. */
    HEADERS,
    /** HEADERS plus the bodies. */
    BODY
}
