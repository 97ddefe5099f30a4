/*
 * Indexes products by category id.
 */
@file:JvmName("ProductModelKt")

package com.dalnotec.template.core.model

fun List<ProductModel>?.toGroupedProductMap(): Map<String, List<ProductModel>> {
    // A product listing categories a and b appears in both lists. A null list or a null
    // categoryIdList adds nothing.
    return this
        ?.flatMap { product ->
            product.categoryIdList?.map {
                categoryId -> categoryId to product
            } ?: emptyList()
        }
        ?.groupBy(
            keySelector = { it.first },
            valueTransform = { it.second }
        )
        ?: emptyMap()
}
