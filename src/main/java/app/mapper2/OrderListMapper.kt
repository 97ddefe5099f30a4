/*
 * Turns an order list response into a list of OrderModel, one per order entry. mapOrderList maps
 * each entry with mapOrder, which delegates line items, rating, store and totals to the private
 * helpers below. Line items in turn map their product and modifier groups, and groups map their
 * items. These helpers mirror those in the order details mapper but take the list response types
 * and fill fewer fields; for example, totals keep only currency and total.
 */
package app.mapper2

import com.dalnotec.template.core.model.OrderModel
import com.dalnotec.template.core.network.response.OrderListResponse

private fun mapModifierItem(
    modifierItem: OrderListResponse.OrderResponse.LineItemResponse.ModifierGroupResponse.ModifierItemResponse,
): OrderModel.LineItemModel.ModifierGroupModel.ModifierItemModel = OrderModel.LineItemModel.ModifierGroupModel.ModifierItemModel(
    id = modifierItem.id,
    name = modifierItem.name,
    price = modifierItem.price,
)

private fun mapModifierGroup(
    modifierGroup: OrderListResponse.OrderResponse.LineItemResponse.ModifierGroupResponse,
): OrderModel.LineItemModel.ModifierGroupModel = OrderModel.LineItemModel.ModifierGroupModel(
    id = modifierGroup.id,
    modifierItemModelList = modifierGroup.modifierItemResponseList?.map(::mapModifierItem),
    name = modifierGroup.name,
)

private fun mapProduct(
    product: OrderListResponse.OrderResponse.LineItemResponse.ProductResponse,
): OrderModel.LineItemModel.ProductModel = OrderModel.LineItemModel.ProductModel(
    id = product.id,
    description = product.description,
    name = product.name,
    price = product.price,
    thumbnailImageUrl = product.thumbnailImageUrl,
)

/**
 * productResponse is mapped with ?.let and modifierGroupResponseList with ?.map, so each is null
 * in the model exactly when it is null in the response.
 */
private fun mapLineItem(
    lineItem: OrderListResponse.OrderResponse.LineItemResponse,
): OrderModel.LineItemModel = OrderModel.LineItemModel(
    id = lineItem.id,
    modifierGroupModelList = lineItem.modifierGroupResponseList?.map(::mapModifierGroup),
    note = lineItem.note,
    price = lineItem.price,
    productModel = lineItem.productResponse?.let(::mapProduct),
    quantity = lineItem.quantity,
)

private fun mapRating(
    rating: OrderListResponse.OrderResponse.RatingResponse,
): OrderModel.RatingModel = OrderModel.RatingModel(
    id = rating.id,
    mealScore = rating.mealScore,
    rating = rating.rating,
)

private fun mapStore(
    store: OrderListResponse.OrderResponse.StoreResponse,
): OrderModel.StoreModel = OrderModel.StoreModel(
    id = store.id,
    name = store.name,
    thumbnailImageUrl = store.thumbnailImageUrl,
)

private fun mapTotals(
    totals: OrderListResponse.OrderResponse.TotalsResponse,
): OrderModel.TotalsModel = OrderModel.TotalsModel(
    currency = totals.currency,
    total = totals.total,
)

/**
 * paymentMethod is lifted out of the nested payment object, so it is null when either payment or
 * its method is null. fulfillment reuses toFulfillmentModel, the same extension the details mapper
 * calls.
 */
private fun mapOrder(
    orderListResponse: OrderListResponse.OrderResponse,
): OrderModel = OrderModel(
    id = orderListResponse.id,
    createdAt = orderListResponse.createdAt,
    deliveryStatus = orderListResponse.deliveryStatus,
    orderStatus = orderListResponse.orderStatus,
    paymentStatus = orderListResponse.paymentStatus,
    paymentMethod = orderListResponse.payment?.method,
    estimatedTime = orderListResponse.estimatedTime,
    estimatedTimeRange = orderListResponse.estimatedTimeRange,
    fulfillment = orderListResponse.fulfillmentResponse?.toFulfillmentModel(),
    lineItemModelList = orderListResponse.lineItemResponseList?.map(::mapLineItem),
    rating = orderListResponse.ratingResponse?.let(::mapRating),
    store = orderListResponse.storeResponse?.let(::mapStore),
    submittedAt = orderListResponse.submittedAt,
    totals = orderListResponse.totalsResponse?.let(::mapTotals),
)

/**
 * Returns null rather than an empty list when orderResponseList is null; an empty list maps to an
 * empty list, and the entries keep their order.
 */
fun OrderListResponse.mapOrderList(): List<OrderModel>? =
    orderResponseList?.map(::mapOrder)
