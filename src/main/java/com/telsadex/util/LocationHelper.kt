/*
 * Gets the device position once per request: the newest cached fix among enabled GPS and network
 * providers, then one live update from the first enabled provider, both delivered on the main
 * thread to the onLocationChanged callback.
 */
package com.telsadex.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper

/**
 * One-shot device location. requestLocation() reports the last known fix at once, if there is
 * one, and then the next fresh fix, through onLocationChanged(latitude, longitude). The caller
 * checks the location permissions first.
 */
class LocationHelper(private val activity: Activity) {

    /**
     * Receives latitude, then longitude; because reports are posted, the callback set when the
     * post runs is the one called, and null drops the report.
     */
    var onLocationChanged: ((Double, Double) -> Unit)? = null

    /**
     * Null when the location service is unavailable, which makes requestLocation do nothing.
     */
    private val locationManager: LocationManager? =
        activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            report(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    @SuppressLint("MissingPermission")
    fun requestLocation() {
        val manager = locationManager ?: return
        // GPS comes first, so with both enabled the live update comes from GPS; with neither
        // enabled nothing is ever reported.
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { manager.isProviderEnabled(it) }
        try {
            // Fixes are compared by time across providers: a network fix from 10 seconds ago wins
            // over a GPS fix from 5 minutes ago.
            providers.mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
                ?.let { report(it) }
            providers.firstOrNull()?.let {
                // The main looper makes the listener run on the main thread whichever thread
                // called requestLocation.
                @Suppress("DEPRECATION")
                manager.requestSingleUpdate(it, listener, Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
            // Without the permission there is no fix to report.
        }
    }

    private fun report(location: Location) {
        // Posted, so a fix known at once reaches a callback set just after requestLocation().
        Handler(Looper.getMainLooper()).post { onLocationChanged?.invoke(location.latitude, location.longitude) }
    }
}
