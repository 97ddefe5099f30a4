/*
 * Declares the cart calls on ShopApi, which the component reaches through the authenticated
 * client: reading, editing, promoting, cloning and submitting a cart. Each edit of line items or
 * cart fields returns the full CartDetailsModel, so a caller can replace its cart state with the
 * result.
 */
package app.repository

import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.CartLineItemFormModel
import com.dalnotec.template.core.model.CartPromotionModel
import com.dalnotec.template.core.model.CartRecommendedProductModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.SubmitCartFormModel
import com.dalnotec.template.core.model.SubmitCartModel
import com.dalnotec.template.core.model.UpdateCartFormModel
import com.dalnotec.template.core.model.UpdateCartPromotionsFormModel
import com.dalnotec.template.core.model.UpdateCartPromotionsModel
import com.dalnotec.template.core.model.UpdateGovernmentIssuedIdModel
import com.dalnotec.template.core.model.cart.CloneCartFormModel
import kotlinx.coroutines.flow.Flow

interface CartRepository {
    /**
     * The only call here whose storeId may be null.
     */
    fun getCartDetails(storeId: String?, cartId: String): Flow<CartDetailsModel>

    /**
     * Returns UpdateCartPromotionsModel rather than the cart details that the line-item edits
     * return.
     */
    fun updateCartPromotions(
        storeId: String,
        cartId: String,
        updateCartPromotionsFormModel: UpdateCartPromotionsFormModel,
    ): Flow<UpdateCartPromotionsModel>

    fun clearCart(cartId: String): Flow<Unit>

    /** [clearCart] under the name the active-cart use case calls. */
    fun observeCart(cartId: String): Flow<Unit> = clearCart(cartId)

    /**
     * Submitting yields SubmitCartModel, not cart details.
     */
    fun submitCart(storeId: String, cartId: String, submitCartFormModel: SubmitCartFormModel): Flow<SubmitCartModel>

    fun getRecommendedProducts(
        storeId: String,
        cartId: String,
        fulfillmentMethod: FulfillmentMethod?,
    ): Flow<List<CartRecommendedProductModel>>

    /**
     * Takes only the form model, with no store or cart id of its own.
     */
    fun cloneCart(cloneCartFormModel: CloneCartFormModel): Flow<CartDetailsModel>

    fun updateFullCartLineItem(
        storeId: String,
        cartId: String,
        lineItemId: String,
        updateFullCartLineItemFormModel: CartLineItemFormModel.UpdateFull,
    ): Flow<CartDetailsModel>

    fun deleteCartLineItems(
        storeId: String,
        cartId: String,
        deleteCartLineItemsFormModel: CartLineItemFormModel.Delete,
    ): Flow<CartDetailsModel>

    fun updateCart(storeId: String, cartId: String, updateCartFormModel: UpdateCartFormModel): Flow<CartDetailsModel>

    /**
     * Accepts a null form model.
     */
    fun updateGovernmentIssuedId(
        storeId: String,
        cartId: String,
        updateGovernmentIssuedIdModel: UpdateGovernmentIssuedIdModel?,
    ): Flow<CartDetailsModel>

    fun getCartPromotions(storeId: String, cartId: String): Flow<List<CartPromotionModel>>

    /**
     * Needs the userId, and alone among these calls accepts a null cartId.
     */
    fun addCartLineItem(
        userId: String,
        storeId: String,
        cartId: String?,
        addCartLineItemFormModel: CartLineItemFormModel.Add,
    ): Flow<CartDetailsModel>
}
