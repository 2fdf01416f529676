/*
 * Host-activity callbacks receiving the product the image form created or updated.
 */
package com.telsadex.addproviderimage

import com.telsadex.api.models.provider.Products

interface ProductEventListener {

    fun onProductAdded(product: Products)
    fun onProductUpdated(product: Products)

}
