package com.telsadex.product.add

import com.telsadex.api.models.provider.Products

/**
 * Callbacks fired when the server has saved one product: a new one or an edited one.
 */
interface ProductSelectionListener {
    fun onProviderProductUpdated(product: Products)
    fun onProviderProductAdded(product: Products)
}
