/*
 * Models cart line-item form payloads as a closed set of immutable value classes: adding an item
 * together with its cart's fulfillment and origin, deleting items by id, and updating an item
 * fully or partially. Because the base is sealed, an exhaustive when over it must cover all four
 * variants.
 */
package com.dalnotec.template.core.model

sealed class CartLineItemFormModel {

    data class Add(
        val cart: Cart,
        val lineItem: LineItem
    ) : CartLineItemFormModel() {
        data class Cart(
            val fulfillment: Fulfillment,
            val transactionOrigin: TransactionOrigin
        ) {
            data class Fulfillment(
                val method: FulfillmentMethod,
                val schedule: OrderScheduleModel,
                val address: Address
            ) {
                data class Address(
                    val id: String,
                )
            }
        }

        data class LineItem(
            val categoryIds: List<String>,
            val modifierGroups: List<ModifierGroup>,
            val note: String,
            val productId: String,
            val quantity: Int,
            val variantId: String
        ) {
            /**
             * Same shape as UpdateFull.ModifierGroup but a separate type, so values must be
             * rebuilt field by field to move between them.
             */
            data class ModifierGroup(
                val id: String,
                val modifierIdList: List<String>
            )
        }
    }

    data class Delete(
        val lineItemIds: List<String>
    ) : CartLineItemFormModel()

    data class UpdateFull(
        val quantity: Int,
        val modifierGroupList: List<ModifierGroup>,
        val note: String,
        val variantId: String,
    ) : CartLineItemFormModel() {
        data class ModifierGroup(
            val id: String,
            val modifierIdList: List<String>,
        )
    }

    /**
     * Every field defaults to null, so callers can construct it with any subset of fields,
     * including none.
     */
    data class UpdatePartial(
        val quantity: Int? = null,
        val note: String? = null,
        val variantId: String? = null,
    ) : CartLineItemFormModel()
}
