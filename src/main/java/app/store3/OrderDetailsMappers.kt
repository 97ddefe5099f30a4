/*
 * Converts an order details model, together with its store and an optional address, into the UI
 * model for the order details screen. `toOrderDetails` derives the order type once from the
 * fulfillment method and uses it both to map the status and to choose between delivery and pickup
 * details. Line items go through `mapLineItem`, which flattens each item's modifier groups into a
 * single option list through `mapModifierItem`. Missing strings become empty and missing amounts
 * become zero, so most UI fields are non-null.
 */
package app.store3

import app.brand.AddressItemUiModel
import app.dispatch.formatNumber
import app.storehours.cancellationReasonRes
import app.storehours.isScheduled
import app.typography.formatAddressLines
import app.typography.getDisplayAddress
import app.util.isTrue
import app.util.orZero
import com.dalnotec.template.core.model.OrderDetailsModel
import com.dalnotec.template.core.model.StoreDetailModel

// --- Mapping Functions ---
fun OrderDetailsModel.toOrderDetails(
    countryCode: String,
    storeDetailModel: StoreDetailModel,
    addressUiModel: AddressItemUiModel?
): OrderDetailsUiModel {
    val model = this
    // The type is null when either `fulfillment` or its method is missing, and the same value
    // feeds both the status mapping and the delivery or pickup choice below.
    val orderType = model.fulfillment?.method?.toOrderType()
    // Status is null when `orderStatus` is missing. Delivery details are filled only for a
    // Delivery type with a non-null address, and pickup details for any other type, including a
    // null one. The creation time is the first entry of `orderStatusHistory`, so it depends on
    // that list's order and is null when the list is empty or absent.
    return OrderDetailsUiModel(
        id = model.id.orEmpty(),
        code = model.code.orEmpty(),
        orderType = orderType,
        status = model.orderStatus?.toUiOrderStatus(
            orderType = orderType,
            paymentStatus = model.paymentStatus,
            deliveryStatus = model.deliveryStatus,
            isScheduled = model.fulfillment?.schedule.isScheduled()
        ),
        storeName = storeDetailModel.name.orEmpty(),
        deliveryDetailsUiModel = addressUiModel
            .takeIf { orderType == OrderType.Delivery }
            ?.mapPromotion(),
        pickupDetailsUiModel = storeDetailModel.takeIf { orderType != OrderType.Delivery }
            ?.mapStoreLocation(),
        items = model.lineItems.orEmpty().map(OrderDetailsModel.LineItemModel::mapLineItem),
        orderNote = model.note,
        subtotal = model.totals?.subtotal.orZero(),
        discount = model.totals?.promotion.orZero(),
        deliveryFee = model.totals?.deliveryFee.orZero(),
        discountPrivilege = model.totals?.discountPrivilege.mapDiscount(),
        total = model.totals?.total.orZero(),
        orderCreatedDateTime = model.orderStatusHistory?.firstOrNull()?.datetime,
        hasRequestedCutlery = model.options?.cutleryRequested.isTrue,
        storePhoneNumber = storeDetailModel.phone?.formatNumber(countryCode).orEmpty(),
        cancellationReasonResId = model.cancellationReasonDetails?.code?.cancellationReasonRes(),
        storeId = storeDetailModel.id.orEmpty(),
        fulfillmentMethod = model.fulfillment?.method,
        paymentMethod = model.paymentMethod,
        paymentStatus = model.paymentStatus
    )
}

/**
 * Always returns a model, even with no privilege: the type is null and both amounts are zero.
 */
private inline fun OrderDetailsModel.DiscountPrivilege?.mapDiscount() =
    OrderDetailsUiModel.DiscountPrivilegeUiModel(
        type = this?.type,
        totalDiscount = this?.totalDiscount.orZero(),
        lessVat = this?.lessVat.orZero()
    )

/**
 * Builds delivery details and is only reached for Delivery orders; the address and instruction
 * fields are passed through unchanged.
 */
private fun AddressItemUiModel.mapPromotion(): OrderDetailsUiModel.DeliveryDetailsUiModel =
    OrderDetailsUiModel.DeliveryDetailsUiModel(
        deliveryAddressName = getDisplayAddress(),
        deliveryAddressDescription = formatAddressLines(),
        deliveryAddressDetails = addressDetails,
        deliveryAddressDeliveryInstruction = remark
    )

/**
 * A store without a location, or a location without an address, yields an empty pickup address
 * rather than null.
 */
private inline fun StoreDetailModel.mapStoreLocation(): OrderDetailsUiModel.PickupDetailsUiModel =
    OrderDetailsUiModel.PickupDetailsUiModel(
        storeAddress = location?.address.orEmpty()
    )

/**
 * Missing quantity and price become zero. When the product is absent, the name, image and product
 * id all become empty strings.
 */
private inline fun OrderDetailsModel.LineItemModel.mapLineItem(): OrderDetailsUiModel.Item =
    OrderDetailsUiModel.Item(
        id = id.orEmpty(),
        quantity = quantity.orZero(),
        name = product?.name.orEmpty(),
        price = price.orZero(),
        imageUrl = product?.thumbnailImageUrl.orEmpty(),
        options = modifierGroups.orEmpty().flatMap {
            // Options keep group order. For example, groups holding 2 and 1 items give 3 options,
            // and a group with null items contributes none.
            it.modifierItems.orEmpty().map { option -> option.mapModifierItem() }
        },
        product = OrderDetailsUiModel.Item.Product(product?.id.orEmpty())
    )

/**
 * A modifier item with missing fields still produces an option, with an empty id and name and a
 * zero price.
 */
private inline fun OrderDetailsModel.LineItemModel.ModifierGroupModel.ModifierItemModel.mapModifierItem(): OrderDetailsUiModel.Item.Option =
    OrderDetailsUiModel.Item.Option(
        id = id.orEmpty(),
        name = name.orEmpty(),
        price = price.orZero()
    )
