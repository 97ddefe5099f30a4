/**
 * The backend stand-in's cart and order endpoints: line items, totals, promotions, discount cards,
 * recommendations, clone, submit to an order, order statuses that move on over time, payment pages
 * and game sessions.
 */
package stubs.backend

import com.dalnotec.template.core.model.CancellationReason
import com.dalnotec.template.core.model.DeliveryStatus
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderStatus
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.PaymentStatus
import com.dalnotec.template.core.network.request.AddCartLineItemRequest
import com.dalnotec.template.core.network.request.CloneCartRequest
import com.dalnotec.template.core.network.request.DeleteCartLineItemsRequest
import com.dalnotec.template.core.network.request.SubmitCartRequest
import com.dalnotec.template.core.network.request.UpdateCartPromotionsRequest
import com.dalnotec.template.core.network.request.UpdateCartRequest
import com.dalnotec.template.core.network.request.UpdateFullCartLineItemRequest
import com.dalnotec.template.core.network.request.UpdateGovernmentIssuedIdRequest
import com.dalnotec.template.core.network.response.CartDetailsResponse
import com.dalnotec.template.core.network.response.CartDetailsResponse.Cart.LineItem as CartLine
import com.dalnotec.template.core.network.response.CartPromotionListResponse
import com.dalnotec.template.core.network.response.CartRecommendedProductListResponse
import com.dalnotec.template.core.network.response.CreateGameSessionResponse
import com.dalnotec.template.core.network.response.FulfillmentResponse
import com.dalnotec.template.core.network.response.OrderDetailsResponse
import com.dalnotec.template.core.network.response.OrderDetailsResponse.OrderDetailsDataResponse
import com.dalnotec.template.core.network.response.OrderListResponse
import com.dalnotec.template.core.network.response.PaymentInfoResponse
import com.dalnotec.template.core.network.response.PaymentResponse
import com.dalnotec.template.core.network.response.SubmitCartResponse
import com.dalnotec.template.core.network.response.UpdateCartPromotionsResponse
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

private fun now() = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)

private fun BigDecimal.money() = setScale(2, RoundingMode.HALF_UP)

private fun Call.lineItem(line: Line): CartLine {
    val product = state.productByVariant(line.variantId)
    val groups = line.modifiers.map { (groupId, itemIds) ->
        val group = product.modifierGroups.orEmpty().firstOrNull { it.id == groupId }
            ?: throw HttpError(400, "modifier_not_found", "No modifier group $groupId")
        CartLine.ModifierGroup(groupId, itemIds.map { itemId ->
            val item = group.modifierItems.orEmpty().firstOrNull { it.id == itemId }
                ?: throw HttpError(400, "modifier_not_found", "No modifier $itemId")
            CartLine.ModifierGroup.ModifierItem(itemId, item.name, item.price, itemId, itemId)
        }, group.name)
    }
    val unitPrice = (product.price ?: BigDecimal.ZERO) + groups.flatMap { it.modifierItems.orEmpty() }.sumOf { it.price ?: BigDecimal.ZERO }
    return CartLine(
        line.id, groups, line.note, unitPrice.money(), unitPrice.money(), line.variantId,
        CartLine.Product(product.description, product.id, product.name, product.price, product.price, product.imageUrls?.firstOrNull(), product.baseVariantId),
        line.quantity,
    )
}

/** Promotions whose minimum the subtotal reaches, each with what it takes off. */
private fun Call.promotionsApplied(cart: Cart, subtotal: BigDecimal) = cart.promotionCodes.mapNotNull { code ->
    state.seed.promotions.firstOrNull { it.code == code }?.takeIf { subtotal >= (it.minimumSubtotal ?: BigDecimal.ZERO) }
}.map { it to (it.amountOff ?: (subtotal * (it.percentOff ?: BigDecimal.ZERO) / BigDecimal(100))) }

fun Call.totals(cart: Cart, lines: List<CartLine>): CartDetailsResponse.Cart.Totals {
    val seed = state.seed
    val subtotal = lines.sumOf { it.price!! * BigDecimal(it.quantity!!) }
    val promotion = promotionsApplied(cart, subtotal).sumOf { it.second }.min(subtotal)
    val net = subtotal - promotion
    // A senior citizen or PWD card takes off the VAT and 20% of the VAT-exclusive price.
    val privilege = cart.discountPrivilege?.takeIf { it.seniorCitizens.isNotEmpty() || it.pwds.isNotEmpty() }?.let {
        val vatExclusive = net.divide(BigDecimal.ONE + seed.taxRate, 2, RoundingMode.HALF_UP)
        CartDetailsResponse.Cart.Totals.DiscountPrivilege(it.selectedType, (vatExclusive * BigDecimal("0.20")).money(), net - vatExclusive)
    }
    val payable = net - (privilege?.let { it.totalDiscount!! + it.lessVat!! } ?: BigDecimal.ZERO)
    val tax = if (privilege != null) BigDecimal.ZERO else payable * seed.taxRate / (BigDecimal.ONE + seed.taxRate)
    val deliveryFee = if (cart.fulfillment.method == FulfillmentMethod.DELIVERY && lines.isNotEmpty()) seed.deliveryFee else BigDecimal.ZERO
    return CartDetailsResponse.Cart.Totals(
        seed.brandConfiguration.currencyCode, deliveryFee.money(), promotion.money(), subtotal.money(), tax.money(), (payable + deliveryFee).money(), privilege,
    )
}

private fun Fulfillment.response(storeId: String) =
    FulfillmentResponse(method, scheduleTime, scheduleType, null, FulfillmentResponse.From(storeId), addressId?.let { FulfillmentResponse.To(it) })

fun Call.cartResponse(cart: Cart): CartDetailsResponse {
    val lines = cart.lines.map { lineItem(it) }
    val metadata = cart.discountPrivilege?.let { CartDetailsResponse.Cart.Metadata(backend.convert(it, CartDetailsResponse.Cart.Metadata.DiscountPrivilege::class.java)) }
    return CartDetailsResponse(CartDetailsResponse.Cart(cart.fulfillment.response(cart.storeId), cart.id, lines, totals(cart, lines), metadata))
}

/** A delivery's empty address id is a place not saved as an address yet: checkout's address details save it. */
private fun Call.checkFulfillment(storeId: String, fulfillment: Fulfillment, user: User?) {
    val store = state.store(storeId)
    if (!store.offers(fulfillment.method)) throw HttpError(400, "method_not_offered", "${fulfillment.method} is not offered by $storeId")
    if (fulfillment.method == FulfillmentMethod.DELIVERY && user != null && !fulfillment.addressId.isNullOrEmpty() && fulfillment.addressId !in user.addresses) {
        throw HttpError(400, "address_not_found", "No address ${fulfillment.addressId}")
    }
}

private fun Call.checkLine(line: Line) {
    val product = state.productByVariant(line.variantId)
    if (product.isAvailable == false) throw HttpError(400, "product_unavailable", "${product.name} is not available")
    if (line.quantity <= 0) throw HttpError(400, "invalid_quantity", "The quantity must be positive")
    lineItem(line)
}

/** Adds the line, or its quantity to an equal line already there. */
private fun Cart.addLine(line: Line, index: Int = lines.size) {
    val same = lines.firstOrNull { it.variantId == line.variantId && it.modifiers == line.modifiers && it.note == line.note }
    if (same != null) same.quantity += line.quantity else lines.add(index, line)
}

private fun Call.storeCart(): Cart = state.cart(path("cartId")).also {
    if (it.storeId != path("storeId")) throw HttpError(404, "cart_not_found", "No cart ${it.id} in store ${path("storeId")}")
}

private fun Call.copyCart(from: Cart, storeId: String, fulfillment: Fulfillment): Cart {
    val cart = Cart(state.nextId("cart"), storeId, session?.user?.id, fulfillment)
    from.lines.forEach { cart.lines += Line(state.nextId("line"), it.variantId, it.quantity, it.note, it.modifiers) }
    cart.promotionCodes += from.promotionCodes
    cart.discountPrivilege = from.discountPrivilege
    state.carts[cart.id] = cart
    return cart
}

private fun Order.startedAt(seed: Seed): LocalDateTime? {
    val paid = paidAt ?: return null
    val prepMinutes = (seed.brandConfiguration.orders?.preparationTimeMinutes ?: 15).toLong()
    return maxOf(paid, cart.fulfillment.scheduleTime?.minusMinutes(prepMinutes) ?: paid)
}

/** The statuses reached so far, with their times: one step per orderStepSeconds once paid (or once due, when scheduled). */
fun Call.history(order: Order): List<Pair<OrderStatus, LocalDateTime>> {
    val steps = listOf(
        OrderStatus.Accepted, OrderStatus.InProgress,
        if (order.cart.fulfillment.method == FulfillmentMethod.DELIVERY) OrderStatus.Delivering else OrderStatus.ReadyForPickup,
        OrderStatus.Completed,
    )
    val end = listOfNotNull(order.canceledAt, order.completedAt, now()).min()
    val start = order.startedAt(state.seed)
    val reached = if (start == null) emptyList() else steps.mapIndexed { i, status ->
        status to start.plusSeconds((i + 1) * state.seed.orderStepSeconds)
    }.filter { it.second <= end }
    return listOf<Pair<OrderStatus, LocalDateTime>>(OrderStatus.Pending to order.createdAt) + reached +
        listOfNotNull(order.canceledAt?.let { OrderStatus.Canceled to it }, order.completedAt?.takeIf { reached.none { it.first == OrderStatus.Completed } }?.let { OrderStatus.Completed to it })
}

private fun Order.paymentStatus(status: OrderStatus) = when {
    status == OrderStatus.Canceled -> PaymentStatus.CANCELED
    paymentDeclined -> PaymentStatus.FAILED
    paidAt == null -> PaymentStatus.PENDING
    paymentMethod == PaymentMethod.CASH || paymentMethod == null -> if (status == OrderStatus.Completed) PaymentStatus.COMPLETED else PaymentStatus.PENDING
    else -> PaymentStatus.COMPLETED
}

private fun deliveryStatus(status: OrderStatus) = when (status) {
    OrderStatus.Pending -> DeliveryStatus.Pending
    OrderStatus.Accepted -> DeliveryStatus.Allocating
    OrderStatus.InProgress -> DeliveryStatus.PendingPickup
    OrderStatus.Delivering -> DeliveryStatus.Delivering
    OrderStatus.Completed -> DeliveryStatus.Completed
    else -> null
}

fun Call.orderDetails(order: Order): OrderDetailsDataResponse {
    val history = history(order)
    val status = history.last().first
    val cart = cartResponse(order.cart).cart!!
    val delivery = order.cart.fulfillment.method == FulfillmentMethod.DELIVERY
    val estimated = (order.startedAt(state.seed) ?: now()).plusSeconds(4 * state.seed.orderStepSeconds)
    return OrderDetailsDataResponse(
        id = order.id,
        code = order.code,
        deliveryStatus = if (delivery) deliveryStatus(status) else null,
        isManualRelay = false,
        orderStatus = status,
        paymentStatus = order.paymentStatus(status),
        createdAt = order.createdAt,
        estimatedTime = estimated,
        estimatedTimeRange = listOf(estimated, estimated.plusMinutes(10)),
        cancellationReasonDetails = order.canceledAt?.let {
            OrderDetailsDataResponse.CancellationReasonDetailsResponse(CancellationReason.USER_CANCELED, "Canceled by the customer")
        },
        orderStatusHistory = history.map { OrderDetailsDataResponse.OrderStatusHistoryResponse(it.first, it.second) },
        rating = null,
        payment = PaymentResponse(order.paymentMethod),
        fulfillment = cart.fulfillment,
        lineItems = cart.lineItems!!.map { backend.convert(it, OrderDetailsDataResponse.LineItemResponse::class.java) },
        note = order.cart.note,
        options = OrderDetailsDataResponse.OptionsResponse(order.cart.cutlery),
        recallReasonDetails = null,
        submittedAt = order.createdAt,
        acceptedAt = history.firstOrNull { it.first == OrderStatus.Accepted }?.second,
        totals = backend.convert(cart.totals!!, OrderDetailsDataResponse.TotalsResponse::class.java),
    )
}

private fun Call.recommendations(cart: Cart): List<CartRecommendedProductListResponse.Product> {
    val inCart = cart.lines.map { state.productByVariant(it.variantId) }
    val categories = inCart.flatMap { it.categoryIds.orEmpty() }.toSet()
    return popularProducts().filter { it.value !in inCart && it.value.isAvailable != false }
        .sortedByDescending { it.value.categoryIds.orEmpty().any { id -> id in categories } }
        .take(4).map { (index, product) ->
            backend.convert(
                product, CartRecommendedProductListResponse.Product::class.java,
                mapOf("displayOrder" to index, "categoryId" to product.categoryIds?.firstOrNull()),
            )
        }
}

internal fun htmlPage(title: String) = Page("text/html", "<html><body><h1>$title</h1></body></html>".toByteArray())

/**
 * A gateway page that ends, as the real gateways do, by loading the app's result page
 * (payment-success, payment-failure or payment-cancel) under its own URL.
 */
internal fun Call.resultPage(title: String, result: String): Page {
    val next = localUrl("result/$result")
    return Page("text/html", "<html><head><meta http-equiv=\"refresh\" content=\"0; url=$next\"></head><body><h1>$title</h1><a href=\"$next\">Continue</a></body></html>".toByteArray())
}

fun BackendServer.cartRoutes() {
    api("POST v1/stores/{storeId}/carts/line-items") {
        val request = body<AddCartLineItemRequest>()
        val wanted = request.cart.fulfillment.let { Fulfillment(it.method, it.scheduleType, it.scheduleTime, it.to?.id) }
        checkFulfillment(path("storeId"), wanted, session?.user)
        val cart = query("cartId")?.let { state.cart(it) }
            ?: Cart(state.nextId("cart"), path("storeId"), session?.user?.id, wanted).also { state.carts[it.id] = it }
        cart.storeId = path("storeId")
        cart.fulfillment = wanted
        val item = request.lineItem
        val line = Line(state.nextId("line"), item.variantId, item.quantity, item.note, item.modifierGroups.associate { it.id to it.modifierIds })
        checkLine(line)
        cart.addLine(line)
        cartResponse(cart)
    }
    api("GET v1/stores/{storeId}/carts/{cartId}") { cartResponse(storeCart()) }
    api("GET v1/carts/{cartId}") { cartResponse(state.cart(path("cartId"))) }
    api("DELETE v1/carts/{cartId}") { state.carts.remove(state.cart(path("cartId")).id); Unit }
    api("PATCH v1/stores/{storeId}/carts/{cartId}") {
        val cart = storeCart()
        val fields = body<Any>() as? Map<*, *> ?: emptyMap<Any, Any>()
        if (fields.isEmpty() || "discountPrivilege" in fields) {
            cart.discountPrivilege = body<UpdateGovernmentIssuedIdRequest>().discountPrivilege
        } else {
            val request = body<UpdateCartRequest>()
            request.fulfillment?.let {
                val fulfillment = Fulfillment(it.method ?: cart.fulfillment.method, it.scheduleType, it.scheduleTime, it.to?.id)
                checkFulfillment(cart.storeId, fulfillment, session?.user)
                cart.fulfillment = fulfillment
            }
            request.lineItems?.forEach { item ->
                val line = cart.lines.firstOrNull { it.id == item.id } ?: throw HttpError(404, "line_item_not_found", "No line item ${item.id}")
                if (item.quantity <= 0) cart.lines.remove(line) else line.quantity = item.quantity
            }
        }
        cartResponse(cart)
    }
    api("PUT v1/stores/{storeId}/carts/{cartId}/line-items/{lineItemId}") {
        val cart = storeCart()
        val line = cart.lines.firstOrNull { it.id == path("lineItemId") } ?: throw HttpError(404, "line_item_not_found", "No such line item")
        val request = body<UpdateFullCartLineItemRequest>()
        val updated = Line(line.id, request.variantId, request.quantity, request.note, request.modifierGroups.associate { it.id to it.modifierIds })
        checkLine(updated)
        val index = cart.lines.indexOf(line)
        cart.lines.remove(line)
        cart.addLine(updated, index)
        cartResponse(cart)
    }
    api("DELETE v1/stores/{storeId}/carts/{cartId}/line-items") {
        val cart = storeCart()
        val ids = body<DeleteCartLineItemsRequest>().lineItemIds.toSet()
        cart.lines.removeAll { it.id in ids }
        cartResponse(cart)
    }
    api("GET v1/stores/{storeId}/carts/{cartId}/promotions") {
        val cart = storeCart()
        val subtotal = cart.lines.map { lineItem(it) }.sumOf { it.price!! * BigDecimal(it.quantity!!) }
        CartPromotionListResponse(promotionsApplied(cart, subtotal).map { CartPromotionListResponse.Promotion(it.first.id, it.first.code) })
    }
    api("PATCH v1/stores/{storeId}/carts/{cartId}/promotions") {
        val cart = storeCart()
        val request = body<UpdateCartPromotionsRequest>().promotions
        val subtotal = cart.lines.map { lineItem(it) }.sumOf { it.price!! * BigDecimal(it.quantity!!) }
        val removed = request.remove.map { UpdateCartPromotionsResponse.Promotions.PromotionResult(it, cart.promotionCodes.remove(it)) }
        val added = request.add.map { code ->
            val promotion = state.seed.promotions.firstOrNull { it.code.equals(code, ignoreCase = true) }
            val ok = promotion != null && subtotal >= (promotion.minimumSubtotal ?: BigDecimal.ZERO)
            if (ok && promotion!!.code !in cart.promotionCodes) cart.promotionCodes += promotion.code
            UpdateCartPromotionsResponse.Promotions.PromotionResult(code, ok)
        }
        UpdateCartPromotionsResponse(UpdateCartPromotionsResponse.Promotions(added, removed))
    }
    api("GET v1/stores/{storeId}/carts/{cartId}/recommendations") {
        CartRecommendedProductListResponse(recommendations(storeCart()))
    }
    api("POST v1/carts/{cartId}/clone") {
        val from = state.cart(path("cartId"))
        val request = body<CloneCartRequest>().cart
        val storeId = request?.storeId ?: from.storeId
        val wanted = request?.fulfillment
        val fulfillment = Fulfillment(
            wanted?.method ?: from.fulfillment.method, wanted?.scheduleType ?: from.fulfillment.scheduleType,
            wanted?.scheduleTime ?: from.fulfillment.scheduleTime, null,
        )
        if (fulfillment.method == FulfillmentMethod.DELIVERY) fulfillment.addressId = wanted?.to?.addressId ?: from.fulfillment.addressId
        checkFulfillment(storeId, fulfillment, session?.user)
        cartResponse(copyCart(from, storeId, fulfillment))
    }
    api("PATCH v1/stores/{storeId}/carts/{cartId}/submit") {
        val user = user
        val cart = storeCart()
        if (cart.lines.isEmpty()) throw HttpError(400, "cart_empty", "The cart is empty")
        checkFulfillment(cart.storeId, cart.fulfillment, user)
        val hours = state.store(cart.storeId).hoursFor(cart.fulfillment.method)
        if (cart.fulfillment.scheduleType != "scheduled" && hours?.isOpen(LocalDateTime.now()) == false) {
            throw HttpError(400, "store_closed", "The store is closed now; schedule the order")
        }
        if (cart.fulfillment.method == FulfillmentMethod.DELIVERY && cart.fulfillment.addressId.isNullOrEmpty()) {
            throw HttpError(400, "address_needed", "A delivery needs an address")
        }
        val gateway = enumQuery<PaymentGateway>("paymentGateway")
        val method = enumQuery<PaymentMethod>("paymentMethod")
        val cardTokenId = query("cardTokenId")
        if (cardTokenId != null && user.savedPayments.none { it.tokenId == cardTokenId && it.bound }) {
            throw HttpError(400, "payment_not_found", "No saved payment $cardTokenId")
        }
        body<SubmitCartRequest>().cart?.let { cart.note = it.note; cart.cutlery = it.cutlery }
        val submittedAt = now()
        val order = Order(state.nextId("order"), "R%03d".format(state.orders.size + 1), cart, user.id, gateway, method, cardTokenId, submittedAt)
        // A one-time card or wallet pays on the gateway's page; a saved card or a linked wallet is charged now.
        val checkout = (gateway == PaymentGateway.GCASH || gateway == PaymentGateway.MAYA) && (method == PaymentMethod.CARD || method == PaymentMethod.WALLET)
        // For a saved card or a linked wallet, the order is only stamped as paid here. No GCash,
        // Maya or Stripe call is made, so nothing is charged, and nothing here can make the charge
        // be declined.
        if (!checkout) order.paidAt = submittedAt
        state.orders[order.id] = order
        state.carts.remove(cart.id)
        // This Stripe client secret is made from the order id, and no PaymentIntent is created
        // with Stripe. Stripe issues client secrets itself, and only for PaymentIntents it
        // created, so Stripe's SDK cannot confirm a payment with this value.
        SubmitCartResponse(
            SubmitCartResponse.Order(order.id),
            SubmitCartResponse.Payment(
                if (checkout) localUrl("pay/${order.id}") else null,
                if (gateway == PaymentGateway.STRIPE) SubmitCartResponse.Payment.Stripe("pi_${order.id}_secret") else null,
            ),
        )
    }
    // Opening this page marks any unpaid, uncanceled order as paid, and the customer approves
    // nothing. A GCash or Maya checkout only completes after the customer approves the payment
    // with the gateway. A GET here is also enough to turn an order paid.
    local("GET local/pay/{orderId}") {
        val order = state.orders[path("orderId")] ?: throw HttpError(404, "order_not_found", "No such order")
        if (order.canceledAt == null && order.paidAt == null) order.paidAt = now()
        if (order.canceledAt == null) resultPage("Payment received for order ${order.code}", "payment-success")
        else resultPage("Order ${order.code} was canceled", "payment-cancel")
    }
    local("GET local/result/{result}") { htmlPage(path("result")) }

    api("GET v1/orders") {
        val user = user
        val group = query("groupStatus")
        val final = setOf(OrderStatus.Completed, OrderStatus.Canceled)
        val orders = state.orders.values.filter { it.userId == user.id }.reversed().map { orderDetails(it) }.filter {
            when (group) {
                null -> true
                "active", "ongoing", "current" -> it.orderStatus !in final
                "past", "history", "done" -> it.orderStatus in final
                else -> backend.moshi.adapter(OrderStatus::class.java).toJsonValue(it.orderStatus) == group
            }
        }
        OrderListResponse(orders.page(query("page")?.toIntOrNull(), query("perPage")?.toIntOrNull()).map { details ->
            val store = state.store(state.orders.getValue(details.id!!).cart.storeId)
            backend.convert(
                details, OrderListResponse.OrderResponse::class.java,
                mapOf("store" to mapOf("id" to store.id, "name" to store.name, "thumbnailImageUrl" to store.storeBannerUrl)),
            )
        })
    }
    api("GET v1/orders/{orderId}") { OrderDetailsResponse(orderDetails(state.order(path("orderId"), user))) }
    api("PATCH v1/orders/{orderId}/complete") {
        val order = state.order(path("orderId"), user)
        if (order.canceledAt != null) throw HttpError(409, "order_canceled", "The order was canceled")
        if (history(order).last().first != OrderStatus.Completed) order.completedAt = now()
        OrderDetailsResponse(orderDetails(order))
    }
    api("PATCH v1/orders/{orderId}/cancel") {
        val order = state.order(path("orderId"), user)
        val status = history(order).last().first
        if (status != OrderStatus.Pending && status != OrderStatus.Accepted) {
            throw HttpError(409, "order_not_cancelable", "The order can no longer be canceled")
        }
        order.canceledAt = now()
        OrderDetailsResponse(orderDetails(order))
    }
    api("POST v1/orders/{orderId}/re-order") {
        val order = state.order(path("orderId"), user)
        val fulfillment = order.cart.fulfillment.let { Fulfillment(it.method, "immediate", null, it.addressId) }
        cartResponse(copyCart(order.cart, order.cart.storeId, fulfillment).also { it.promotionCodes.clear() })
    }
    // The Stripe ids in this answer are built from the order id in the same way, so Stripe itself
    // has no PaymentIntent behind them.
    api("GET v1/orders/{orderId}/payment-info") {
        val order = state.order(path("orderId"), user)
        val saved = state.users.first { it.id == order.userId }.savedPayments.firstOrNull { it.tokenId == order.cardTokenId }
        PaymentInfoResponse(PaymentInfoResponse.PaymentInfo(
            order.paymentMethod, order.paymentGateway, order.paymentStatus(history(order).last().first),
            saved?.lastDigits, null, null, saved?.phoneNumber,
            if (order.paymentGateway == PaymentGateway.STRIPE) "pi_${order.id}" else null,
            if (order.paymentGateway == PaymentGateway.STRIPE) "pi_${order.id}_secret" else null,
        ))
    }

    api("POST v1/game-sessions") {
        user
        val id = state.nextId("game")
        state.gameSessions += id
        CreateGameSessionResponse(localUrl("game/$id"))
    }
    local("GET local/game/{id}") {
        if (path("id") !in state.gameSessions) throw HttpError(404, "not_found", "No such game session")
        htmlPage("Game session ${path("id")}")
    }
}
