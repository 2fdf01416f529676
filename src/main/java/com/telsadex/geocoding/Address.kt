/*
 * Turns a coordinate into one readable address line using the platform Geocoder in the device's
 * default locale.
 */
package com.telsadex.geocoding

import android.content.Context
import android.location.Address
import android.location.Geocoder
import java.util.Locale

/**
 * Returns the first address line of the single best match, or null when the point has no address.
 * getFromLocation runs synchronously, so the caller waits for the lookup.
 */
fun Context.getAddressFromLatLng(latitude: Double, longitude: Double): String? {
    val geocoder = Geocoder(this, Locale.getDefault())
    // Asks for at most one result. It throws IOException when the service can't be reached, and
    // IllegalArgumentException for latitude outside ±90 or longitude outside ±180.
    val addresses: List<Address> = geocoder.getFromLocation(latitude, longitude, 1)
    return addresses.firstOrNull()?.getAddressLine(0)
}
