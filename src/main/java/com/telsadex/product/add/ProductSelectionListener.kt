package com.telsadex.product.add

import com.telsadex.api.models.provider.Products

/**
 * Callbacks fired when one product is added to or removed from a selection.
 */
interface ProductSelectionListener {
    fun onProductsSelected(product: Products)
    fun onProductsRemoved(product: Products)
}
