/*
 * Implements the cart repository on top of the shop API. Each method builds a flow with
 * FlowBuilders.resultFlow; its block makes one ShopApi call and converts the response into a
 * domain model. Outgoing data is built by mapper extension functions, except the submit request,
 * which is built inline. Responses come back through toCartDetailsModel or a sibling mapper. The
 * class keeps no state besides the injected ShopApi, so no method depends on another having been
 * called first.
 */
package app.data.repository

import app.repository.CartRepository
import app.util.FlowBuilders
import app.mapper.toAddCartLineItemRequest
import app.mapper.toDeleteCartLineItemsRequest
import app.mapper.toUpdateCartRequest
import app.mapper.toUpdateFullCartLineItemRequest
import app.mapper.toCloneCartRequest
import app.mapper.GovernmentIssuedIdRequestMapper
import app.mapper.toUpdateCartPromotionsRequest
import app.mapper2.toSubmitCartModel
import app.mapper2.toCartDetailsModel
import app.mapper2.toProductModelList
import app.mapper2.toPromotionModelList
import app.mapper2.toUpdateCartPromotionsModel
import com.dalnotec.template.core.model.CartLineItemFormModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.SubmitCartFormModel
import com.dalnotec.template.core.model.UpdateCartFormModel
import com.dalnotec.template.core.model.UpdateCartPromotionsFormModel
import com.dalnotec.template.core.model.UpdateGovernmentIssuedIdModel
import com.dalnotec.template.core.model.cart.CloneCartFormModel
import com.dalnotec.template.core.network.model.cart.FulfillmentInstructions
import com.dalnotec.template.core.network.request.SubmitCartRequest
import network.api.ShopApi
import kotlinx.coroutines.flow.Flow

/**
 * Holds only the ShopApi passed in, which every method uses for exactly one network call.
 */
class CartRepositoryImpl(
    private val apiService: ShopApi,
): CartRepository {
    // Uses the store-scoped endpoint when a store is given, the plain cart endpoint otherwise
    override fun getCartDetails(storeId: String?, cartId: String) = FlowBuilders.resultFlow {
        // isNullOrEmpty sends both null and "" to the plain endpoint. For example, storeId = ""
        // with cartId "c1" calls getCart("c1"), not getCartDetails.
        val metrics = if (!storeId.isNullOrEmpty()) {
            apiService.getCartDetails(storeId = storeId, cartId = cartId)
        } else {
            apiService.getCart(cartId)
        }

        // Both endpoints return a response that toCartDetailsModel accepts, so callers get the
        // same model type whichever branch ran.
        metrics.toCartDetailsModel()
    }

    override fun updateCartPromotions(
        storeId: String,
        cartId: String,
        updateCartPromotionsFormModel: UpdateCartPromotionsFormModel,
    ) = FlowBuilders.resultFlow {
        val metrics = apiService.updateCartPromotions(
            storeId = storeId,
            cartId = cartId,
            updateCartPromotionsRequest = updateCartPromotionsFormModel.toUpdateCartPromotionsRequest()
        )

        // This result comes from its own promotions mapper, not toCartDetailsModel, so callers get
        // a different model here than from the line-item methods.
        metrics.toUpdateCartPromotionsModel()
    }

    override fun clearCart(
        cartId: String
    ): Flow<Unit> = FlowBuilders.resultFlow {
        // The declared Flow<Unit> means the block's value, the deleteCart result, is typed Unit.
        // Nothing is mapped.
        apiService.deleteCart(
            cartId = cartId,
        )
    }

    override fun submitCart(
        storeId: String,
        cartId: String,
        submitCartFormModel: SubmitCartFormModel,
    ) = FlowBuilders.resultFlow {
        // Payment method, gateway and card token go to the API as separate arguments. Only cart,
        // reward and order summary go in the request body, which is built field by field here
        // rather than by a mapper.
        val metrics = apiService.submitCart(
            storeId = storeId,
            cartId = cartId,
            paymentMethod = submitCartFormModel.paymentMethod,
            paymentGateway = submitCartFormModel.paymentGateway,
            cardTokenId = submitCartFormModel.cardTokenId,
            submitCartRequest = SubmitCartRequest(
                cart = submitCartFormModel.cart?.let {
                    // Built only when the form has a cart; otherwise the body's cart is null.
                    // Fulfillment instructions carry only car colour and plate number, and are
                    // null when the form has none.
                    SubmitCartRequest.Cart(
                        change = it.change,
                        cutlery = it.cutlery,
                        fulfillmentInstructions = it.fulfillmentInstructions?.let { fulfillmentInstruction ->
                            FulfillmentInstructions(
                                carColor = fulfillmentInstruction.carColor,
                                carPlateNumber = fulfillmentInstruction.carPlateNumber
                            )
                        },
                        note = it.note,
                        routeTime = it.routeTime,
                    )
                },
                reward = submitCartFormModel.reward?.id?.let {
                    // A reward is sent only when both the reward and its id are non-null. A reward
                    // whose id is null produces a null reward in the request.
                    SubmitCartRequest.Reward(
                        rewardId = it
                    )
                },
                orderSummary = submitCartFormModel.orderSummary?.let {
                    // The four amounts are copied unchanged; nothing here recomputes or checks
                    // that they add up.
                    SubmitCartRequest.OrderSummary(
                        subtotal = it.subtotal,
                        promotion = it.promotion,
                        tax = it.tax,
                        total = it.total,
                    )
                }
            )
        )

        metrics.toSubmitCartModel()
    }

    override fun getRecommendedProducts(
        storeId: String,
        cartId: String,
        fulfillmentMethod: FulfillmentMethod?
    ) = FlowBuilders.resultFlow {
        // A null fulfillmentMethod is passed through to the API unchanged.
        val metrics = apiService.getCartRecommendations(
            storeId = storeId,
            cartId = cartId,
            fulfillmentMethod = fulfillmentMethod
        )

        metrics.toProductModelList()
    }

    override fun cloneCart(cloneCartFormModel: CloneCartFormModel) = FlowBuilders.resultFlow {
        // The cart id comes out of the form model, and the same form is also mapped into the
        // request body.
        apiService.cloneCart(
            cartId = cloneCartFormModel.cartId,
            cloneCartRequest = cloneCartFormModel.toCloneCartRequest()
        ).toCartDetailsModel()
    }

    override fun updateFullCartLineItem(
        storeId: String,
        cartId: String,
        lineItemId: String,
        updateFullCartLineItemFormModel: CartLineItemFormModel.UpdateFull
    ) = FlowBuilders.resultFlow {
        // Like the other line-item and cart updates below, this returns the cart details from the
        // response rather than a separate result type.
        apiService.updateCartLineItem(
            storeId = storeId,
            cartId = cartId,
            lineItemId = lineItemId,
            cartRequest = updateFullCartLineItemFormModel.toUpdateFullCartLineItemRequest()
        ).toCartDetailsModel()
    }

    override fun deleteCartLineItems(
        storeId: String,
        cartId: String,
        deleteCartLineItemsFormModel: CartLineItemFormModel.Delete
    ) = FlowBuilders.resultFlow {
        // The Delete form is mapped as a whole, so the line items to remove are whatever its
        // mapper puts into the request.
        apiService.deleteCartLineItems(
            storeId = storeId,
            cartId = cartId,
            cartRequest = deleteCartLineItemsFormModel.toDeleteCartLineItemsRequest()
        ).toCartDetailsModel()
    }

    override fun updateCart(
        storeId: String,
        cartId: String,
        updateCartFormModel: UpdateCartFormModel
    ) = FlowBuilders.resultFlow {
        // Uses the same response mapping as the line-item calls, so the caller gets the updated
        // cart from this one call.
        apiService.updateCart(
            storeId = storeId,
            cartId = cartId,
            updateCartRequest = updateCartFormModel.toUpdateCartRequest()
        ).toCartDetailsModel()
    }

    override fun updateGovernmentIssuedId(
        storeId: String,
        cartId: String,
        updateGovernmentIssuedIdModel: UpdateGovernmentIssuedIdModel?
    ) = FlowBuilders.resultFlow {
        // The nullable model is handed as is to the mapper object, which builds the request for
        // both null and non-null input.
        apiService.updateCartGovernmentIssuedId(
            storeId = storeId,
            cartId = cartId,
            cartRequest = GovernmentIssuedIdRequestMapper.toUpdateGovernmentIssuedIdRequest(
                updateGovernmentIssuedIdModel = updateGovernmentIssuedIdModel
            )
        ).toCartDetailsModel()
    }

    override fun getCartPromotions(
        storeId: String,
        cartId: String
    ) = FlowBuilders.resultFlow {
        val metrics = apiService.getCartPromotions(
            storeId = storeId,
            cartId = cartId
        )

        metrics.toPromotionModelList()
    }

    override fun addCartLineItem(
        userId: String,
        storeId: String,
        cartId: String?,
        addCartLineItemFormModel: CartLineItemFormModel.Add
    ) = FlowBuilders.resultFlow {
        // This is the only method that takes a userId. Its cartId may be null and is forwarded
        // unchanged to addCartLineItem.
        apiService.addCartLineItem(
            userId = userId,
            storeId = storeId,
            cartId = cartId,
            cartRequest = addCartLineItemFormModel.toAddCartLineItemRequest()
        ).toCartDetailsModel()
    }
}
