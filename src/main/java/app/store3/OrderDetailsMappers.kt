package app.store3

import app.brand.AddressItemUiModel
import app.dispatch.formatNumber
import app.storehours.cancellationReasonRes
import app.storehours.isScheduled
import app.typography.formatAddressLines
import app.typography.getDisplayAddress
import app.util.isTrue
import app.util.orZero
import app.util.toIntOrZero
import com.dalnotec.template.core.model.OrderDetailsModel
import com.dalnotec.template.core.model.StoreDetailModel

// --- Mapping Functions ---
fun OrderDetailsModel.toOrderDetails(
    countryCode: String,
    storeDetailModel: StoreDetailModel,
    addressUiModel: AddressItemUiModel?
): OrderDetailsUiModel {
    // Shorthand for the receiver, so every field read in the builder below says where it comes
    // from.
    val model = this
    // Computed once and reused, so the status and the choice between delivery and pickup details
    // agree.
    val orderType = model.fulfillment?.method?.toOrderType()
    // Missing text falls back to empty strings and missing amounts to zero. The first
    // status-history entry supplies the order time.
    return OrderDetailsUiModel(
        id = model.id.orEmpty(),
        code = model.code.orEmpty(),
        type = orderType,
        status = model.orderStatus?.toUiOrderStatus(
            orderType = orderType,
            paymentStatus = model.paymentStatus,
            deliveryState = model.deliveryStatus,
            isOrderScheduled = model.fulfillment?.schedule?.isScheduled.isTrue
        ),
        storeName = storeDetailModel.name.orEmpty(),
        deliveryAddress = addressUiModel
            .takeIf { orderType == OrderType.Delivery }
            ?.mapPromotion(),
        pickupDetails = storeDetailModel.takeIf { orderType != OrderType.Delivery }
            ?.mapStoreLocation(),
        items = model.lineItems.orEmpty().map(OrderDetailsModel.LineItemModel::mapLineItem),
        notes = model.note,
        subtotalPrice = model.totals?.subtotal.orZero(),
        delPromo = model.totals?.promotion.orZero(),
        delFee = model.totals?.deliveryFee.orZero(),
        discntPvlg = model.totals?.discountPrivilege.mapDiscount(),
        totalPrice = model.totals?.total.orZero(),
        dateTime = model.orderStatusHistory?.firstOrNull()?.datetime,
        isCutleryRequest = model.options?.cutleryRequested.isTrue,
        storePhone = storeDetailModel.phone?.formatNumber(countryCode).orEmpty(),
        cancellationReasonRes = model.cancellationReasonDetails?.code?.cancellationReasonRes(),
        storeId = storeDetailModel.id.orEmpty(),
        fulfillmentMethod = model.fulfillment?.method,
        paymentMethod = model.paymentMethod,
        paymentStatus = model.paymentStatus
    )
}

/**
 * Always returns a model, even with no privilege: the name is null and both amounts are zero.
 */
private inline fun OrderDetailsModel.DiscountPrivilege?.mapDiscount() =
    OrderDetailsUiModel.DiscountPrivilegeUiModel(
        name = this?.type,
        price = this?.totalDiscount.orZero(),
        lessVatPrice = this?.lessVat.orZero()
    )

private fun AddressItemUiModel.mapPromotion(): OrderDetailsUiModel.DeliveryDetailsUiModel =
    OrderDetailsUiModel.DeliveryDetailsUiModel(
        title = getDisplayAddress(),
        address = formatAddressLines(),
        building = addressDetails,
        driverRemarks = remark
    )

private inline fun StoreDetailModel.mapStoreLocation(): OrderDetailsUiModel.PickupDetailsUiModel =
    OrderDetailsUiModel.PickupDetailsUiModel(
        address = location?.address.orEmpty()
    )

/**
 * Absent fields become empty strings or zero, so the item always renders.
 */
private inline fun OrderDetailsModel.LineItemModel.mapLineItem(): OrderDetailsUiModel.Item =
    OrderDetailsUiModel.Item(
        id = id.orEmpty(),
        quantity = quantity.toIntOrZero(),
        title = product?.name.orEmpty(),
        price = price.orZero(),
        imageUrl = product?.thumbnailImageUrl.orEmpty(),
        options = modifierGroups.orEmpty().flatMap {
            // Options from all groups go into one flat list, in group order; group boundaries are
            // lost.
            it.modifierItems.orEmpty().map { option -> option.mapModifierItem() }
        },
        product = OrderDetailsUiModel.Item.Product(product?.id.orEmpty())
    )

private inline fun OrderDetailsModel.LineItemModel.ModifierGroupModel.ModifierItemModel.mapModifierItem(): OrderDetailsUiModel.Item.Option =
    OrderDetailsUiModel.Item.Option(
        id = id.orEmpty(),
        title = name.orEmpty(),
        price = price.orZero()
    )
