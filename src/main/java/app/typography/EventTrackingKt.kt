/*
 * Builds analytics events for cart changes, checkout, payment info, purchases, item selection and
 * views, and game-session taps, and decides which cached purchase records are sent or dropped. The
 * item maps in each cart and checkout builder follow one pattern: product fields, an upper-cased
 * "brand country" string, and the names of matching categories merged in through
 * AnalyticsBundleMapper. Purchases flow from dispatchOrderPurchases or trackOrderDetailsAction
 * into trackPurchase, and then into onDeleteCachedItems so that a record is not reported twice.
 * Most builders read the AppsFlyer id from the AppsFlyerTracker singleton when they run; the
 * purchase path takes it as a parameter.
 */
package app.typography

import analytics.AnalyticsBundleMapper
import analytics.AnalyticsTracker
import analytics.AppsFlyerTracker
import analytics.event.AnalyticsEventModel
import analytics.event.AnalyticsEventModel.AnalyticsParam
import analytics.event.CustomEventName
import analytics.event.CustomParamKey
import analytics.event.EventName
import analytics.event.ParamKey
import app.brand.BrandConfiguration
import app.brand.CategoryUiModel
import app.cart2.SearchProductItemUiModel
import app.store3.AnalyticsLineItem
import app.store3.fromOrderLineItem
import app.store3.toAnalyticsLineItems
import app.store3.CartUiModel
import app.store3.OrderDetailsUiModel
import app.store3.OrderType
import app.store3.OrderUiModel
import app.store3.ProductDetailUiModel
import app.store3.PromoSlot
import app.store3.UiOrderStatus
import util.StringUtils
import app.util.sha256Hex
import app.util.isTrue
import app.util.orZero
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.OrderPurchaseAnalyticsModel
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.PaymentStatus
import com.dalnotec.template.core.model.UserProfileModel
import java.math.BigDecimal
import java.util.Locale

/**
 * Sends purchase events for the cached orders whose [OrderUiModel.canBeReordered] is set and
 * removes them from the cache. The other cached orders are removed from the cache once they
 * can no longer be cancelled.
 *
 * Only cached entries that match an order in [orderUiModels] by order id are handled.
 */
fun dispatchOrderPurchases(
    orderUiModels: List<OrderUiModel>,
    orderPurchaseAnalyticsList: List<OrderPurchaseAnalyticsModel>,
    brandConfiguration: BrandConfiguration,
    categoryList: List<CategoryUiModel>,
    model: UserProfileModel?,
    analyticsTracker: AnalyticsTracker,
    onDeleteCachedItems: (List<String>) -> Unit,
    appsFlyerId: String = AppsFlyerTracker.getInstance().appsFlyerUid,
) {
    // Used for id lookups by both helpers below; if two orders share an id, associateBy keeps the
    // last one.
    val ordersById = orderUiModels.associateBy { it.id }
    // Records with no matching order are dropped before the partition, so neither helper sees them
    // and they stay cached. The first list holds records whose order has canBeReordered set; every
    // other matched record goes to unpaidOrders.
    val (ordersWithPurchaseEvent, unpaidOrders) = orderPurchaseAnalyticsList
        .filter { it.orderId in ordersById }
        .partition { ordersById[it.orderId]?.canBeReordered.isTrue() }

    // Both lists come from one partition, so no record is both sent and passed to
    // reportUnpaidOrders in the same call.
    sendPurchaseEvents(
        ordersWithPurchaseEvent,
        brandConfiguration,
        analyticsTracker,
        ordersById,
        categoryList,
        model,
        onDeleteCachedItems,
        appsFlyerId
    )
    // This path sends no event: it only clears records for orders that can no longer be cancelled.
    reportUnpaidOrders(unpaidOrders, ordersById, onDeleteCachedItems)
}

/**
 * Tracks one purchase per record, then deletes all of the given record ids in a single callback. A
 * record whose id is missing from ordersById is skipped by let but still deleted;
 * dispatchOrderPurchases only passes records whose ids are in the map.
 */
private fun sendPurchaseEvents(
    orders: List<OrderPurchaseAnalyticsModel>,
    brandConfiguration: BrandConfiguration,
    analyticsTracker: AnalyticsTracker,
    ordersById: Map<String, OrderUiModel>,
    categoryList: List<CategoryUiModel>,
    model: UserProfileModel?,
    onDeleteCachedItems: (List<String>) -> Unit,
    appsFlyerId: String,
) {
    // Returning here keeps onDeleteCachedItems from being called with an empty list.
    if (orders.isEmpty()) return
    // affiliation is passed as "" and is not null, so trackPurchase always adds an AFFILIATION
    // param. withVariant keeps its default of false, and a null itemList becomes an empty items
    // list inside trackPurchase.
    orders.forEach { purchaseOrder ->
        ordersById[purchaseOrder.orderId]?.let { orderUi ->
            analyticsTracker.trackPurchase(
                orderId = purchaseOrder.orderId,
                orderType = orderUi.orderType,
                affiliation = "",
                brandCode = brandConfiguration.brandCode,
                items = orderUi.itemList?.map { it.fromOrderLineItem() },
                categoryList = categoryList,
                countryCode = brandConfiguration.countryCode,
                tax = purchaseOrder.tax.orZero(),
                deliveryFee = purchaseOrder.deliveryFee.orZero(),
                total = purchaseOrder.total.orZero(),
                coupon = purchaseOrder.coupons?.joinToString(", "),
                currencyCode = brandConfiguration.currencyCode,
                model = model,
                analyticsOrderSource = purchaseOrder.orderSource,
                analyticsOrderAgainEntryPoint = purchaseOrder.orderAgainEntryPoint,
                appsFlyerId = appsFlyerId,
            )
        }
    }
    // Deletion runs after every event has been tracked, so the ids cleared here are exactly the
    // ones that were just reported.
    onDeleteCachedItems(orders.map { it.orderId })
}

/**
 * Handles one order on its details screen. A complete, untracked payment sends a purchase event
 * and clears the record. A tracked or pending order only clears it. Any other case, or no cached
 * record at all, leaves the cache alone.
 */
fun trackOrderDetailsAction(
    isTracked: Boolean,
    isPending: Boolean,
    orderDetailsUiModel: OrderDetailsUiModel,
    orderPurchaseAnalyticsList: List<OrderPurchaseAnalyticsModel>,
    brandConfiguration: BrandConfiguration,
    categoryList: List<CategoryUiModel>,
    model: UserProfileModel?,
    analyticsTracker: AnalyticsTracker,
    onDeleteCachedItems: (List<String>) -> Unit,
    appsFlyerId: String = AppsFlyerTracker.getInstance().appsFlyerUid,
) {
    // find takes the first cached record with this order id.
    val analyticsData = orderPurchaseAnalyticsList.find { it.orderId == orderDetailsUiModel.id }
    val shouldClearCache = isTracked || isPending

    if (analyticsData != null) {
        when {
            // The branches are checked in order. For example, isPaymentComplete true and isTracked
            // false sends the event. isTracked true skips this branch and falls to the next, where
            // shouldClearCache is true, so the record is deleted with no event.
            orderDetailsUiModel.isPaymentComplete.isTrue() && !isTracked -> {
                analyticsTracker.trackPurchase(
                    orderId = analyticsData.orderId,
                    orderType = orderDetailsUiModel.orderType,
                    affiliation = "",
                    brandCode = brandConfiguration.brandCode,
                    items = orderDetailsUiModel.items.toAnalyticsLineItems(),
                    categoryList = categoryList,
                    countryCode = brandConfiguration.countryCode,
                    tax = analyticsData.tax.orZero(),
                    deliveryFee = analyticsData.deliveryFee.orZero(),
                    total = analyticsData.total.orZero(),
                    coupon = analyticsData.coupons?.joinToString(", "),
                    currencyCode = brandConfiguration.currencyCode,
                    model = model,
                    analyticsOrderSource = analyticsData.orderSource,
                    analyticsOrderAgainEntryPoint = analyticsData.orderAgainEntryPoint,
                    appsFlyerId = appsFlyerId,
                )
                // Clearing the record after tracking keeps a later visit from sending the same
                // purchase again.
                onDeleteCachedItems(listOf(orderDetailsUiModel.id))
                return
            }

            // Reached when payment is not complete or the order was already tracked. For example,
            // isTracked false, isPending true and payment incomplete deletes the record without an
            // event. With both flags false, the record stays cached.
            shouldClearCache -> {
                onDeleteCachedItems(listOf(orderDetailsUiModel.id))
            }
        }
    }
}

/**
 * A record whose order is still cancellable is kept, so a later dispatch can check it again.
 */
private fun reportUnpaidOrders(
    orders: List<OrderPurchaseAnalyticsModel>,
    ordersById: Map<String, OrderUiModel>,
    onDeleteCachedItems: (List<String>) -> Unit,
) {
    val unpaidOrdersToReport = orders.filter { unpaidOrder ->
        ordersById[unpaidOrder.orderId]?.let { !it.canBeCancelled }.isTrue()
    }
    // Skips the callback when nothing qualifies.
    if (unpaidOrdersToReport.isNotEmpty()) {
        onDeleteCachedItems(unpaidOrdersToReport.map { it.orderId })
    }
}

/**
 * True only when all three checks pass. The method is not cash, where a null method counts as not
 * cash. The order is not cancelled. The payment status is neither COMPLETED nor PROCESSING, where
 * a null status passes. For example, card, pending order and a failed payment status gives true.
 */
fun isRetryablePayment(
    orderStatus: UiOrderStatus?,
    method: PaymentMethod?,
    paymentStatus: PaymentStatus?
): Boolean =
    method != PaymentMethod.CASH && orderStatus !is UiOrderStatus.CanceledStatus && paymentStatus !in listOf(
        PaymentStatus.COMPLETED, PaymentStatus.PROCESSING
    )

/**
 * Branch order matters: a completed order is judged before the cancelled check, and only other
 * statuses reach the per-method rules.
 */
fun isPaymentActionable(
    orderStatus: UiOrderStatus?,
    method: PaymentMethod?,
    paymentStatus: PaymentStatus?,
): Boolean = when {
    // A completed order is actionable when paid in cash or when its payment is COMPLETED or
    // PROCESSING.
    orderStatus == UiOrderStatus.CompletedStatus ->
        method == PaymentMethod.CASH || paymentStatus in listOf(PaymentStatus.COMPLETED, PaymentStatus.PROCESSING)
    orderStatus == UiOrderStatus.CanceledStatus -> false
    else -> when (method) {
        // For cash, any status except pending payment, payment failed or unknown counts as
        // actionable, including a null status. A null or non-cash method goes to the else branch
        // and needs a COMPLETED or PROCESSING payment status.
        PaymentMethod.CASH ->
            orderStatus !in listOf(
                UiOrderStatus.PendingPaymentStatus,
                UiOrderStatus.PaymentFailedStatus,
            ) && orderStatus !is UiOrderStatus.UnknownStatus
        else ->
            paymentStatus in listOf(PaymentStatus.COMPLETED, PaymentStatus.PROCESSING)
    }
}

/**
 * VALUE is taken from the cart's placeOrderUiModel total, or 0 when that is absent, and not from
 * the sum of the line items.
 */
fun AnalyticsTracker.trackAddPaymentInfo(
    currencyCode: String,
    brandCode: String,
    countryCode: String,
    paymentType: String,
    coupon: String,
    cart: CartUiModel,
    categoryList: List<CategoryUiModel>,
    analyticsOrderSource: AnalyticsOrderSourceParam,
    analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
) {
    // A line with no product sends empty id, name and variant and a price of 0. ITEM_BRAND joins
    // brand and country and upper-cases the result with Locale.ENGLISH so that the device locale
    // cannot change the letters; for example, "ab" and "us" give "AB US".
    val items = cart.itemList.map { lineItem ->
        mutableMapOf(
            ParamKey.ITEM_ID to lineItem.product?.id.orEmpty(),
            ParamKey.ITEM_NAME to lineItem.product?.name.orEmpty(),
            ParamKey.ITEM_VARIANT to lineItem.product?.variantId.orEmpty(),
            ParamKey.ITEM_BRAND to "${brandCode} ${countryCode}".uppercase(Locale.ENGLISH),
            ParamKey.PRICE to lineItem.product?.price.orZero().toDouble(),
            ParamKey.QUANTITY to lineItem.quantity
        ).apply {
            // Every category whose product id list holds this product counts, so a product listed
            // in two categories contributes both names.
            val result = arrayListOf<CategoryUiModel>()
            categoryList.forEach { categoryUiModel ->
                if (categoryUiModel.productIdList.contains(lineItem.product?.id)) {
                    result.add(categoryUiModel)
                }
            }
            // The category names are turned into params by AnalyticsBundleMapper, and the
            // resulting entries are added to this item's map.
            putAll(AnalyticsBundleMapper.toParamMap(result.map { it.name }))
        }
    }
    // The params list also carries the given coupon and payment type, unlike the add-to-cart
    // events that use buildOrderAgainParams.
    val params = listOf(
        AnalyticsParam(ParamKey.CURRENCY, currencyCode),
        AnalyticsParam(
            ParamKey.VALUE,
            cart.placeOrderUiModel?.total.orZero().toDouble()
        ),
        AnalyticsParam(ParamKey.COUPON, coupon),
        AnalyticsParam(ParamKey.PAYMENT_TYPE, paymentType),
        AnalyticsParam(CustomParamKey("af_id"), AppsFlyerTracker.getInstance().appsFlyerUid),
        AnalyticsParam(ParamKey.ITEMS, items),
        AnalyticsParam(CustomParamKey("order_source"), analyticsOrderSource.value),
        AnalyticsParam(
            CustomParamKey("order_again_entry_point"),
            analyticsOrderAgainEntryPoint.screenName
        )
    )
    track(AnalyticsEventModel(EventName.ADD_PAYMENT_INFO, params))
}

/**
 * VALUE sums price times quantity over the given lines using each line's own price, while each
 * item's PRICE comes from its product. For example, lines of 3.50 × 2 and 1.00 × 1 give 8.0.
 */
fun AnalyticsTracker.trackAddCartItems(
    currencyCode: String,
    brandCode: String,
    countryCode: String,
    lineItems: List<CartUiModel.LineItem>,
    categoryList: List<CategoryUiModel>,
    analyticsOrderSource: AnalyticsOrderSourceParam,
    analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
) {
    // Each item map is built the same way as in trackAddPaymentInfo: empty strings and 0 for a
    // missing product, plus matching category names.
    val items = lineItems.map { lineItem ->
        mutableMapOf(
            ParamKey.ITEM_ID to lineItem.product?.id.orEmpty(),
            ParamKey.ITEM_NAME to lineItem.product?.name.orEmpty(),
            ParamKey.ITEM_VARIANT to lineItem.product?.variantId.orEmpty(),
            ParamKey.ITEM_BRAND to "${brandCode} ${countryCode}".uppercase(Locale.ENGLISH),
            ParamKey.PRICE to lineItem.product?.price.orZero().toDouble(),
            ParamKey.QUANTITY to lineItem.quantity
        ).apply {
            val result = arrayListOf<CategoryUiModel>()
            categoryList.forEach { categoryUiModel ->
                if (categoryUiModel.productIdList.contains(lineItem.product?.id)) {
                    result.add(categoryUiModel)
                }
            }
            putAll(AnalyticsBundleMapper.toParamMap(result.map { it.name }))
        }
    }
    // The shared builder leaves out coupon and payment type.
    val params = buildOrderAgainParams(
        currencyCode = currencyCode,
        value = lineItems.sumOf { it.price.toDouble() * it.quantity },
        items = items,
        orderSource = analyticsOrderSource,
        orderAgainEntryPoint = analyticsOrderAgainEntryPoint,
    )
    track(AnalyticsEventModel(EventName.ADD_TO_CART, params))
}

/**
 * VALUE is the caller's totalAmount, not price times quantity, and the item's category names come
 * straight from categoryNameList.
 */
fun AnalyticsTracker.trackAddProductToCart(
    categoryNameList: List<String>,
    currencyCode: String,
    brandCode: String,
    countryCode: String,
    productDetail: ProductDetailUiModel,
    quantity: Int,
    totalAmount: BigDecimal,
    analyticsOrderSource: AnalyticsOrderSourceParam,
    analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
) {
    val item = mutableMapOf(
        ParamKey.ITEM_ID to productDetail.id,
        ParamKey.ITEM_NAME to productDetail.productName,
        ParamKey.ITEM_BRAND to "${brandCode} ${countryCode}".uppercase(Locale.ENGLISH),
        ParamKey.PRICE to productDetail.productPrice.orZero().toDouble(),
        ParamKey.QUANTITY to quantity
    ).apply {
        putAll(AnalyticsBundleMapper.toParamMap(categoryNameList))
        // ITEM_VARIANT is added only for a non-empty base variant, after the category entries are
        // merged in.
        if (productDetail.baseVariantId.isNotEmpty()) {
            put(ParamKey.ITEM_VARIANT, productDetail.baseVariantId)
        }
    }
    val params = buildOrderAgainParams(
        currencyCode = currencyCode,
        value = totalAmount.toDouble(),
        items = listOf(item),
        orderSource = analyticsOrderSource,
        orderAgainEntryPoint = analyticsOrderAgainEntryPoint,
    )
    track(AnalyticsEventModel(EventName.ADD_TO_CART, params))
}

/**
 * Holds the param list shared by both add-to-cart events. items is typed as a list of Map<*, *> so
 * that it accepts the item maps from either caller. The AppsFlyer id is read from the singleton
 * each time this runs.
 */
private fun buildOrderAgainParams(
    currencyCode: String,
    value: Double,
    items: List<Map<*, *>>,
    orderSource: AnalyticsOrderSourceParam,
    orderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
): List<AnalyticsParam> = listOf(
    AnalyticsParam(ParamKey.CURRENCY, currencyCode),
    AnalyticsParam(ParamKey.VALUE, value),
    AnalyticsParam(CustomParamKey("af_id"), AppsFlyerTracker.getInstance().appsFlyerUid),
    AnalyticsParam(ParamKey.ITEMS, items),
    AnalyticsParam(CustomParamKey("order_source"), orderSource.value),
    AnalyticsParam(CustomParamKey("order_again_entry_point"), orderAgainEntryPoint.screenName)
)

/**
 * Unlike trackPurchase, COUPON is always sent here, even as an empty string, and VALUE comes from
 * the cart's placeOrderUiModel total or 0.
 */
fun AnalyticsTracker.trackBeginCheckout(
    currencyCode: String,
    brandCode: String,
    countryCode: String,
    cart: CartUiModel,
    categoryList: List<CategoryUiModel>,
    coupon: String,
    analyticsOrderSource: AnalyticsOrderSourceParam,
    analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
) {
    // Item maps follow the same pattern as the other cart builders.
    val items = cart.itemList.map { lineItem ->
        mutableMapOf(
            ParamKey.ITEM_ID to lineItem.product?.id.orEmpty(),
            ParamKey.ITEM_NAME to lineItem.product?.name.orEmpty(),
            ParamKey.ITEM_VARIANT to lineItem.product?.variantId.orEmpty(),
            ParamKey.ITEM_BRAND to "${brandCode} ${countryCode}".uppercase(Locale.ENGLISH),
            ParamKey.PRICE to lineItem.product?.price.orZero().toDouble(),
            ParamKey.QUANTITY to lineItem.quantity
        ).apply {
            val result = arrayListOf<CategoryUiModel>()
            categoryList.forEach { categoryUiModel ->
                if (categoryUiModel.productIdList.contains(lineItem.product?.id)) {
                    result.add(categoryUiModel)
                }
            }
            putAll(AnalyticsBundleMapper.toParamMap(result.map { it.name }))
        }
    }
    val params = listOf(
        AnalyticsParam(ParamKey.CURRENCY, currencyCode),
        AnalyticsParam(
            ParamKey.VALUE,
            cart.placeOrderUiModel?.total.orZero().toDouble()
        ),
        AnalyticsParam(CustomParamKey("af_id"), AppsFlyerTracker.getInstance().appsFlyerUid),
        AnalyticsParam(ParamKey.COUPON, coupon),
        AnalyticsParam(ParamKey.ITEMS, items),
        AnalyticsParam(CustomParamKey("order_source"), analyticsOrderSource.value),
        AnalyticsParam(
            CustomParamKey("order_again_entry_point"),
            analyticsOrderAgainEntryPoint.screenName
        )
    )
    track(AnalyticsEventModel(EventName.BEGIN_CHECKOUT, params))
}

/**
 * Sends a custom event whose name combines the brand code and the slot's layout type; for example,
 * brandCode "ab" and a layout type rendering as "banner" give "ab_banner_cta".
 */
fun AnalyticsTracker.trackGameSessionStart(
    gameSessionEntryPoint: PromoSlot,
    brandCode: String,
    countryCode: String,
    loginStatus: String?,
    stateCity: String = "-",
    userType: String = "-",
) {
    // The list is mutable so that the optional login status and the two trailing params can be
    // added after it.
    val params = mutableListOf(
        AnalyticsParam(
            CustomParamKey("eventCategory"),
            "$countryCode - app - start game from home"
        ),
        AnalyticsParam(
            CustomParamKey("eventAction"),
            "${gameSessionEntryPoint.layoutType} - ${gameSessionEntryPoint.description} - tap"
        ),
        AnalyticsParam(
            CustomParamKey("eventLabel"),
            "non core - app info = ${gameSessionEntryPoint.displayName}"
        ),
        AnalyticsParam(
            CustomParamKey("event_id"),
            "${brandCode}_${countryCode}_${gameSessionEntryPoint.eventId}"
        ),
        AnalyticsParam(CustomParamKey("click_text"), gameSessionEntryPoint.slotName),
    )
    // login_status is left out when null, while user_type and state_city are always sent and fall
    // back to "-".
    loginStatus?.let {
        params.add(AnalyticsParam(CustomParamKey("login_status"), it))
    }
    params.add(AnalyticsParam(CustomParamKey("user_type"), userType))
    params.add(AnalyticsParam(CustomParamKey("state_city"), stateCity))
    track(
        AnalyticsEventModel(
            CustomEventName(
                "${brandCode}_${gameSessionEntryPoint.layoutType}_cta"
            ),
            params
        )
    )
}

/**
 * Tracks a purchase event.
 * @param orderType Order type sent as `order_type`; `null` is sent as an empty string.
 */
internal fun AnalyticsTracker.trackPurchase(
    orderId: String,
    orderType: OrderType?,
    affiliation: String?,
    brandCode: String,
    items: List<AnalyticsLineItem>?,
    categoryList: List<CategoryUiModel>,
    countryCode: String,
    tax: BigDecimal?,
    deliveryFee: BigDecimal?,
    total: BigDecimal?,
    coupon: String?,
    currencyCode: String,
    withVariant: Boolean = false,
    model: UserProfileModel?,
    analyticsOrderSource: AnalyticsOrderSourceParam,
    analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
    appsFlyerId: String,
) {
    // Purchase items carry no QUANTITY. A null items list yields an empty ITEMS list through
    // orEmpty. Categories are matched on lineItem.product.id, which is read without a null check.
    val mappedItems = items?.map { lineItem ->
        mutableMapOf(
            ParamKey.ITEM_ID to lineItem.id,
            ParamKey.ITEM_NAME to lineItem.name,
            ParamKey.ITEM_BRAND to brandCode.plus(" ").plus(countryCode).uppercase(Locale.ENGLISH),
            ParamKey.PRICE to lineItem.price.orZero().toDouble(),
        ).apply {
            // Only callers that pass withVariant true get ITEM_VARIANT; the calls shown here all
            // use the default of false.
            if (withVariant) {
                put(ParamKey.ITEM_VARIANT, lineItem.modifiers.joinItemIds())
            }
            val result = arrayListOf<CategoryUiModel>()
            categoryList.forEach { categoryUiModel ->
                if (categoryUiModel.productIdList.contains(lineItem.product.id)) {
                    result.add(categoryUiModel)
                }
            }
            putAll(
                AnalyticsBundleMapper.toParamMap(
                    result.map { it.name }
                )
            )
        }
    }.orEmpty()
    // em and ph carry the SHA-256 hex of the profile email and phone; a missing profile or field
    // hashes an empty string instead.
    val params = mutableListOf(
        AnalyticsParam(ParamKey.CURRENCY, currencyCode),
        AnalyticsParam(ParamKey.VALUE, total.orZero().toDouble()),
        AnalyticsParam(ParamKey.TRANSACTION_ID, orderId),
        AnalyticsParam(ParamKey.TAX, tax.orZero().toDouble()),
        AnalyticsParam(ParamKey.SHIPPING, deliveryFee.orZero().toDouble()),
        AnalyticsParam(CustomParamKey("af_id"), appsFlyerId),
        AnalyticsParam(ParamKey.ITEMS, mappedItems),
        AnalyticsParam(CustomParamKey("em"), model?.email.orEmpty().sha256Hex()),
        AnalyticsParam(CustomParamKey("ph"), model?.phone.orEmpty().sha256Hex()),
        AnalyticsParam(CustomParamKey("order_source"), analyticsOrderSource.value),
        AnalyticsParam(
            CustomParamKey("order_again_entry_point"),
            analyticsOrderAgainEntryPoint.screenName
        ),
        AnalyticsParam(CustomParamKey("order_type"), orderType?.getOrderTypeName() ?: "")
    )
    // COUPON and AFFILIATION are appended only when not null. A null coupons list upstream leaves
    // COUPON out, while an empty list joins to "" and is still sent.
    if (coupon != null) {
        params.add(AnalyticsParam(ParamKey.COUPON, coupon))
    }
    if (affiliation != null) {
        params.add(AnalyticsParam(ParamKey.AFFILIATION, affiliation))
    }
    track(AnalyticsEventModel(EventName.PURCHASE, params))
}

/**
 * A modifier's id here is its name.
 */
private fun AnalyticsLineItem.AnalyticsModifier.itemIdOf(): CharSequence = name

// Comma-separated modifier ids, cut to at most 100 characters.
private fun List<AnalyticsLineItem.AnalyticsModifier>.joinItemIds() = joinToString(", ", transform = AnalyticsLineItem.AnalyticsModifier::itemIdOf).take(100)

/**
 * Maps order types to fixed names; every type not matched above, including other pickup variants,
 * is reported as "pickup".
 */
private fun OrderType.getOrderTypeName(): String = when (this) {
    OrderType.Delivery -> "delivery"
    OrderType.PickupVariant.Curbside -> "curbside"
    OrderType.PickupVariant.DriveThru -> "driveThru"
    else -> "pickup"
}

/**
 * When productDetail is null, the item falls back to empty strings and a price of 0. VALUE is the
 * cart line's price without multiplying by quantity, and it is 0 when item is null.
 */
fun AnalyticsTracker.trackRemoveProductFromCart(
    currencyCode: String,
    brandCode: String,
    countryCode: String,
    productDetail: ProductDetailUiModel?,
    item: CartDetailsModel.LineItem?,
    quantity: Int,
    categoryNameList: List<String>,
    analyticsOrderSource: AnalyticsOrderSourceParam,
    analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
) {
    val itemMap = mutableMapOf(
        ParamKey.ITEM_ID to (productDetail?.id ?: ""),
        ParamKey.ITEM_NAME to (productDetail?.productName ?: ""),
        ParamKey.ITEM_VARIANT to (productDetail?.baseVariantId ?: ""),
        ParamKey.ITEM_BRAND to "${brandCode} ${countryCode}".uppercase(Locale.ENGLISH),
        ParamKey.PRICE to productDetail?.productPrice.orZero().toDouble(),
        ParamKey.QUANTITY to quantity
    ).apply { putAll(AnalyticsBundleMapper.toParamMap(categoryNameList)) }

    // The list name is fixed to "Product Detail".
    val params = listOf(
        AnalyticsParam(ParamKey.ITEM_LIST_NAME, "Product Detail"),
        AnalyticsParam(ParamKey.CURRENCY, currencyCode),
        AnalyticsParam(ParamKey.VALUE, item?.price.orZero().toDouble()),
        AnalyticsParam(CustomParamKey("af_id"), AppsFlyerTracker.getInstance().appsFlyerUid),
        AnalyticsParam(ParamKey.ITEMS, listOf(itemMap)),
        AnalyticsParam(CustomParamKey("order_source"), analyticsOrderSource.value),
        AnalyticsParam(
            CustomParamKey("order_again_entry_point"),
            analyticsOrderAgainEntryPoint.screenName
        )
    )

    track(AnalyticsEventModel(EventName.REMOVE_FROM_CART, params))
}

/**
 * Mirrors trackAddCartItems, with the list name fixed to "Checkout" and a REMOVE_FROM_CART event.
 * VALUE is again the sum of line price times quantity.
 */
fun AnalyticsTracker.trackRemoveCartItems(
    currencyCode: String,
    brandCode: String,
    countryCode: String,
    lineItems: List<CartUiModel.LineItem>,
    categoryList: List<CategoryUiModel>,
    analyticsOrderSource: AnalyticsOrderSourceParam,
    analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam,
) {
    val items = lineItems.map { lineItem ->
        mutableMapOf(
            ParamKey.ITEM_ID to lineItem.product?.id.orEmpty(),
            ParamKey.ITEM_NAME to lineItem.product?.name.orEmpty(),
            ParamKey.ITEM_VARIANT to lineItem.product?.variantId.orEmpty(),
            ParamKey.ITEM_BRAND to "${brandCode} ${countryCode}".uppercase(Locale.ENGLISH),
            ParamKey.PRICE to lineItem.product?.price.orZero().toDouble(),
            ParamKey.QUANTITY to lineItem.quantity
        ).apply {
            val result = arrayListOf<CategoryUiModel>()
            categoryList.forEach { categoryUiModel ->
                if (categoryUiModel.productIdList.contains(lineItem.product?.id)) {
                    result.add(categoryUiModel)
                }
            }
            putAll(AnalyticsBundleMapper.toParamMap(result.map { it.name }))
        }
    }

    val params = listOf(
        AnalyticsParam(ParamKey.ITEM_LIST_NAME, "Checkout"),
        AnalyticsParam(ParamKey.CURRENCY, currencyCode),
        AnalyticsParam(
            ParamKey.VALUE,
            lineItems.sumOf { it.price.toDouble() * it.quantity }
        ),
        AnalyticsParam(CustomParamKey("af_id"), AppsFlyerTracker.getInstance().appsFlyerUid),
        AnalyticsParam(ParamKey.ITEMS, items),
        AnalyticsParam(CustomParamKey("order_source"), analyticsOrderSource.value),
        AnalyticsParam(
            CustomParamKey("order_again_entry_point"),
            analyticsOrderAgainEntryPoint.screenName
        )
    )
    track(AnalyticsEventModel(EventName.REMOVE_FROM_CART, params))
}

/**
 * af_id comes from the parameter and is sent only when not null; the singleton is not read. Every
 * category in categoryList is added to the item, without matching on the product.
 */
fun AnalyticsTracker.trackSelectItem(
    appsFlyerId: String?,
    brandCode: String,
    countryCode: String,
    isMasterMenu: Boolean,
    isPopular: Boolean,
    product: SearchProductItemUiModel,
    categoryId: String,
    categoryList: List<CategoryUiModel>,
) {
    // The map is typed as ParamKey to Any because entries of other value types are added after
    // creation.
    val item = mutableMapOf<ParamKey, Any>(
        ParamKey.ITEM_ID to product.id,
        ParamKey.ITEM_NAME to product.title,
        ParamKey.ITEM_BRAND to "${brandCode} ${countryCode}".uppercase(Locale.ENGLISH)
    ).apply {
        // Master-menu items send no PRICE.
        if (isMasterMenu.not()) {
            put(ParamKey.PRICE, product.currentPrice.toDouble())
        }
        // The variant is sent only when the base variant id is neither null nor empty.
        if (StringUtils.isNotNullOrEmpty(product.baseVariantId)) {
            put(ParamKey.ITEM_VARIANT, product.baseVariantId.toString())
        }
        putAll(
            AnalyticsBundleMapper.toParamMap(
                categoryList.map { it.name }
            )
        )
    }

    val params = mutableListOf(
        AnalyticsParam(ParamKey.ITEM_LIST_ID, categoryId),
        AnalyticsParam(
            ParamKey.ITEM_LIST_NAME, when {
                // isPopular wins over isMasterMenu: with both true, the list name is "Popular
                // Items" but PRICE is still left out.
                isPopular -> "Popular Items"
                isMasterMenu -> "Master Menu"
                else -> "Store Menu"
            }
        ),
        AnalyticsParam(ParamKey.ITEMS, listOf(item))
    )
    if (appsFlyerId != null) {
        params.add(AnalyticsParam(CustomParamKey("af_id"), appsFlyerId))
    }

    track(AnalyticsEventModel(EventName.SELECT_ITEM, params))
}

/**
 * VALUE is one unit price, even though the item's QUANTITY comes from productDetail.quantity.
 */
fun AnalyticsTracker.trackViewItem(
    categoryNameList: List<String>,
    currencyCode: String,
    brandCode: String,
    countryCode: String,
    productDetail: ProductDetailUiModel,
) {
    val itemMap = mutableMapOf(
        ParamKey.ITEM_ID to productDetail.id,
        ParamKey.ITEM_NAME to productDetail.productName,
        ParamKey.ITEM_BRAND to "${brandCode} ${countryCode}".uppercase(Locale.ENGLISH),
        ParamKey.PRICE to productDetail.productPrice.orZero().toDouble(),
        ParamKey.QUANTITY to productDetail.quantity
    ).apply {
        putAll(AnalyticsBundleMapper.toParamMap(categoryNameList))
        // ITEM_VARIANT is added only for a non-empty base variant, as in trackAddProductToCart.
        if (productDetail.baseVariantId.isNotEmpty()) {
            put(ParamKey.ITEM_VARIANT, productDetail.baseVariantId)
        }
    }

    val params = listOf(
        AnalyticsParam(ParamKey.CURRENCY, currencyCode),
        AnalyticsParam(
            ParamKey.VALUE,
            productDetail.productPrice.orZero().toDouble()
        ),
        AnalyticsParam(CustomParamKey("af_id"), AppsFlyerTracker.getInstance().appsFlyerUid),
        AnalyticsParam(ParamKey.ITEMS, listOf(itemMap))
    )
    track(AnalyticsEventModel(EventName.VIEW_ITEM, params))
}
