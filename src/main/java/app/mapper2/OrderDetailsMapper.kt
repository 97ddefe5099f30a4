/*
 * Converts a network order-details response into the app's OrderDetailsModel, field by field. The
 * public extension mapOrderDetails is the entry point. It reads every field through the nullable
 * orderDetailsData and hands each nested response object or list to one of the private helpers
 * here. Those helpers call deeper ones in turn: a line item maps its product and modifier groups,
 * a modifier group maps its items, and totals map the discount privilege. No state is shared and
 * call order does not matter, since each helper only copies one response type into its matching
 * model type.
 */
package app.mapper2

import app.util.isTrue
import com.dalnotec.template.core.model.OrderDetailsModel
import com.dalnotec.template.core.network.response.OrderDetailsResponse

/**
 * Being private top-level functions, these helpers are visible only inside this file; code
 * elsewhere reaches them solely through mapOrderDetails.
 */
private fun mapCancellationReason(
    cancellationReason: OrderDetailsResponse.OrderDetailsDataResponse.CancellationReasonDetailsResponse,
): OrderDetailsModel.CancellationReasonDetailsModel = OrderDetailsModel.CancellationReasonDetailsModel(
    code = cancellationReason.code,
    message = cancellationReason.message,
)

private fun mapDiscountPrivilege(
    discountPrivilege: OrderDetailsResponse.OrderDetailsDataResponse.TotalsResponse.DiscountPrivilegeResponse,
): OrderDetailsModel.DiscountPrivilege = OrderDetailsModel.DiscountPrivilege(
    type = discountPrivilege.type,
    totalDiscount = discountPrivilege.totalDiscount,
    lessVat = discountPrivilege.lessVat,
)

private fun mapModifierItem(
    modifierItem: OrderDetailsResponse.OrderDetailsDataResponse.LineItemResponse.ModifierGroupResponse.ModifierItemResponse,
): OrderDetailsModel.LineItemModel.ModifierGroupModel.ModifierItemModel = OrderDetailsModel.LineItemModel.ModifierGroupModel.ModifierItemModel(
    id = modifierItem.id,
    name = modifierItem.name,
    price = modifierItem.price,
)

/**
 * A null modifierItems list stays null in the model, while an empty list maps to an empty list, so
 * callers can still tell an absent list from an empty one.
 */
private fun mapModifierGroup(
    modifierGroup: OrderDetailsResponse.OrderDetailsDataResponse.LineItemResponse.ModifierGroupResponse,
): OrderDetailsModel.LineItemModel.ModifierGroupModel = OrderDetailsModel.LineItemModel.ModifierGroupModel(
    id = modifierGroup.id,
    modifierItems = modifierGroup.modifierItems?.map(::mapModifierItem),
    name = modifierGroup.name,
)

private fun mapProduct(
    product: OrderDetailsResponse.OrderDetailsDataResponse.LineItemResponse.ProductResponse,
): OrderDetailsModel.LineItemModel.ProductModel = OrderDetailsModel.LineItemModel.ProductModel(
    id = product.id,
    description = product.description,
    discountedPrice = product.discountedPrice,
    name = product.name,
    price = product.price,
    thumbnailImageUrl = product.thumbnailImageUrl,
    variantId = product.variantId,
)

/**
 * Nested parts are mapped only when present: modifierGroups through ?.map and product through
 * ?.let. A line item without a product therefore yields a null product model instead of a failed
 * call.
 */
private fun mapLineItem(
    lineItem: OrderDetailsResponse.OrderDetailsDataResponse.LineItemResponse,
): OrderDetailsModel.LineItemModel = OrderDetailsModel.LineItemModel(
    id = lineItem.id,
    discountedPrice = lineItem.discountedPrice,
    modifierGroups = lineItem.modifierGroups?.map(::mapModifierGroup),
    note = lineItem.note,
    price = lineItem.price,
    product = lineItem.product?.let(::mapProduct),
    quantity = lineItem.quantity,
)

private fun mapOptions(
    options: OrderDetailsResponse.OrderDetailsDataResponse.OptionsResponse,
): OrderDetailsModel.OptionsModel = OrderDetailsModel.OptionsModel(
    cutleryRequested = options.cutleryRequested,
)

private fun mapOrderStatusHistory(
    orderStatusHistory: OrderDetailsResponse.OrderDetailsDataResponse.OrderStatusHistoryResponse,
): OrderDetailsModel.OrderStatusHistoryModel = OrderDetailsModel.OrderStatusHistoryModel(
    datetime = orderStatusHistory.datetime,
    status = orderStatusHistory.status,
)

private fun mapRating(
    rating: OrderDetailsResponse.OrderDetailsDataResponse.RatingResponse,
): OrderDetailsModel.RatingModel = OrderDetailsModel.RatingModel(
    id = rating.id,
    areDishesReviewed = rating.areDishesReviewed,
    deliveryTypeScore = rating.deliveryTypeScore,
    mealScore = rating.mealScore,
)

private fun mapRecallReasonDetails(
    recallReasonDetails: OrderDetailsResponse.OrderDetailsDataResponse.RecallReasonDetailsResponse,
): OrderDetailsModel.RecallReasonDetailsModel = OrderDetailsModel.RecallReasonDetailsModel(
    code = recallReasonDetails.code,
)

/**
 * discountPrivilege is optional; when the response omits it the totals model carries null, and the
 * other amounts and the currency are copied unchanged.
 */
private fun mapTotals(
    totals: OrderDetailsResponse.OrderDetailsDataResponse.TotalsResponse,
): OrderDetailsModel.TotalsModel = OrderDetailsModel.TotalsModel(
    subtotal = totals.subtotal,
    promotion = totals.promotion,
    deliveryFee = totals.deliveryFee,
    tax = totals.tax,
    total = totals.total,
    currency = totals.currency,
    discountPrivilege = totals.discountPrivilege?.let(::mapDiscountPrivilege),
)

/**
 * Every field is read through orderDetailsData?., so a response whose data is null still produces
 * a model, with all nullable fields null; isManualRelay is the one field passed through isTrue
 * instead of copied directly. paymentMethod is lifted out of the nested payment object, so it is
 * null both when payment is absent and when its method is null. fulfillment is built by
 * toFulfillmentModel, the same extension the order list mapper calls.
 */
fun OrderDetailsResponse.mapOrderDetails(): OrderDetailsModel = OrderDetailsModel(
    id = orderDetailsData?.id,
    code = orderDetailsData?.code,
    createdAt = orderDetailsData?.createdAt,
    orderStatus = orderDetailsData?.orderStatus,
    deliveryStatus = orderDetailsData?.deliveryStatus,
    isManualRelay = orderDetailsData?.isManualRelay.isTrue,
    paymentStatus = orderDetailsData?.paymentStatus,
    paymentMethod = orderDetailsData?.payment?.method,
    estimatedTime = orderDetailsData?.estimatedTime,
    estimatedTimeRange = orderDetailsData?.estimatedTimeRange,
    cancellationReasonDetails = orderDetailsData?.cancellationReasonDetails?.let(::mapCancellationReason),
    orderStatusHistory = orderDetailsData?.orderStatusHistory?.map(::mapOrderStatusHistory),
    rating = orderDetailsData?.rating?.let(::mapRating),
    fulfillment = orderDetailsData?.fulfillment?.toFulfillmentModel(),
    lineItems = orderDetailsData?.lineItems?.map(::mapLineItem),
    note = orderDetailsData?.note,
    options = orderDetailsData?.options?.let(::mapOptions),
    recallReasonDetails = orderDetailsData?.recallReasonDetails?.let(::mapRecallReasonDetails),
    submittedAt = orderDetailsData?.submittedAt,
    acceptedAt = orderDetailsData?.acceptedAt,
    totals = orderDetailsData?.totals?.let(::mapTotals),
)
