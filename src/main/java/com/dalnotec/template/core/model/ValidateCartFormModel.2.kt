package com.dalnotec.template.core.model

/**
 * Creates a mapped instance of [ValidateCartFormModel.Cart] from
 * [CartDetailsModel].
 */
fun CartDetailsModel.toValidateCartFormModel() = ValidateCartFormModel.Cart(
    id = id,
    lineItems = lineItemList?.map { lineItemFormModel ->
        lineItemFormModel.toValidateCartFormModel()
    },
    totals = ValidateCartFormModel.Cart.Totals(
        subtotal = totals?.subtotal
    )
)

/**
 * Creates a mapped instance of [ValidateCartFormModel.Cart.LineItem] from
 * [CartDetailsModel.LineItem].
 */
private fun CartDetailsModel.LineItem.toValidateCartFormModel() =
    ValidateCartFormModel.Cart.LineItem(
        id = id,
        quantity = quantity,
        price = price,
        sku = sku,
        product = ValidateCartFormModel.Cart.LineItem.Product(
            id = product?.id,
            name = product?.name,
            price = product?.price
        ),
        modifierGroups = modifierGroupList?.map { modifierGroupModel ->
            modifierGroupModel.toValidateCartFormModel()
        }
    )

/**
 * Creates a mapped instance of [ValidateCartFormModel.Cart.LineItem.ModifierGroup]
 * from [CartDetailsModel.LineItem.ModifierGroup].
 */
private fun CartDetailsModel.LineItem.ModifierGroup.toValidateCartFormModel() =
    ValidateCartFormModel.Cart.LineItem.ModifierGroup(
        modifierItems = modifierItemList?.map { modifierItemModel ->
            ValidateCartFormModel.Cart.LineItem.ModifierGroup.ModifierItem(
                id = modifierItemModel.id,
                name = modifierItemModel.name,
                price = modifierItemModel.price,
                sku = modifierItemModel.sku
            )
        }
    )

/**
 * Creates a mapped instance of [ValidateCartFormModel.Store] from
 * [StoreDetailModel].
 */
fun StoreDetailModel.toValidateCartFormModel(): ValidateCartFormModel.Store = ValidateCartFormModel.Store(
    id = id,
    metadata = ValidateCartFormModel.Store.Metadata(
        epointMerchantCode = metadata?.epointMerchantCode,
        epointStoreId = metadata?.epointStoreId,
        sessionmStoreId = metadata?.sessionmStoreId
    )
)

/**
 * Creates a mapped instance of [ValidateCartFormModel.User] from
 * [UserProfileModel].
 */
fun UserProfileModel.toValidateCartFormModel(): ValidateCartFormModel.User = ValidateCartFormModel.User(
    id = id,
    metadata = ValidateCartFormModel.User.Metadata(
        sessionmUserId = metadata?.credentials?.sessionmUserId
    )
)
