/*
 * Callback contract for passing a chosen provider's details to a receiver.
 */
package com.telsadex.providers

import com.telsadex.api.models.provider.ProviderInfo

interface ProviderSelectionListener {
    fun onProviderSelected(provider: ProviderInfo)
}
