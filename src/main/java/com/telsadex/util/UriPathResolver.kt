/*
 * Holds the Application it is built with; AppConfig names the same type.
 */
package com.telsadex.util

import android.app.Application

/**
 * App-wide helper injected into MainActivity (also known there as AppConfig).
 */
class UriPathResolver(private val application: Application)

typealias AppConfig = UriPathResolver
