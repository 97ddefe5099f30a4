/*
 * Builds a store location model from a response by copying only its address and country.
 */
package app.mapper2

import com.dalnotec.template.core.model.StoreLocationModel
import com.dalnotec.template.core.network.response.StoreLocationResponse

fun StoreLocationResponse.toStoreLocationModel(): StoreLocationModel = StoreLocationModel(
    address = address,
    country = country,
)
