/*
 * Request body listing the ids of the cart line items to delete in one call.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as FieldName

data class DeleteCartLineItemsRequest(
    @FieldName(name = "lineItemIds") val lineItemIds: List<String>
)
