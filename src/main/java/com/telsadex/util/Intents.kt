/*
 * Context extensions that copy text or hand a location, phone number, email address or web link to
 * another app through an implicit intent. Every opener goes through startIntent, so with no app
 * able to take the intent nothing happens and no error reaches the caller.
 */
package com.telsadex.util

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Replaces the clipboard's primary clip with one plain-text item labelled "text".
 */
fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
}

/** Opens a maps app at the point, with label as the pin's name. */
fun Context.openMap(latitude: Double, longitude: Double, label: String) {
    // Example: 24.7, 46.6 and label "Shop A" give geo:24.7,46.6?q=24.7,46.6(Shop%20A); encoding
    // the label keeps spaces and parentheses from breaking the query.
    startIntent(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(${Uri.encode(label)})")))
}

fun Context.openDialer(phoneNumber: String) {
    // ACTION_DIAL only fills in the number in a dialer; no call is placed, so no call permission
    // is needed.
    startIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
}

fun Context.openGmail(email: String) {
    // A mailto SENDTO intent goes to whichever mail app handles it, not one chosen here.
    startIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
}

fun Context.openWhatsapp(phoneNumber: String) {
    // The phone number goes into the web send link's query as given, with no encoding or
    // formatting.
    startIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=$phoneNumber")))
}

fun Context.openFacebookProfile(url: String) = openWebPage(url)

fun Context.openInstagramProfile(url: String) = openWebPage(url)

fun Context.openTwitterProfile(url: String) = openWebPage(url)

fun Context.openLinkedInPage(url: String) = openWebPage(url)

private fun Context.openWebPage(url: String) {
    val address = if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
    startIntent(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
}

/** Does nothing when no installed app takes the intent. */
private fun Context.startIntent(intent: Intent) {
    try {
        startActivity(intent)
    } catch (ignored: ActivityNotFoundException) {
    }
}
