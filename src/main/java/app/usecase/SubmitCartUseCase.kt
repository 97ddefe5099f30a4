/*
 * Submits a cart by handing its store id, cart id and form model to the repository. A caller picks
 * one of two input subtypes, non-cash or cash, and each subtype builds its SubmitCartFormModel
 * when constructed, so invoke only reads the finished model. Both subtypes drop the cutlery choice
 * unless the fulfillment method offers a cutlery option.
 */
package app.usecase

import app.repository.CartRepository
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.SubmitCartFormModel
import com.dalnotec.template.core.model.SubmitCartFormModel.Cart.FulfillmentInstructions
import java.math.BigDecimal

class SubmitCartUseCase(
    private val repository: CartRepository,
) {
    operator fun invoke(input: SubmitCartInput) =
        repository.submitCart(
            input.storeId,
            input.cartId,
            input.formModel,
        )

    /**
     * formModel is fixed at construction from the subclass's private fields; because the
     * subclasses are data classes, equality compares those fields rather than the model.
     */
    sealed class SubmitCartInput(val formModel: SubmitCartFormModel) {
        abstract val storeId: String
        abstract val cartId: String

        // Sets the payment gateway and an optional card token at the form's top level and carries
        // no change amount. Example: fulfillmentMethod null with cutlery true gives cutlery null
        // in the cart.
        data class NonCashPayment(
            override val storeId: String,
            override val cartId: String,
            private val fulfillmentMethod: FulfillmentMethod?,
            private val paymentMethod: PaymentMethod?,
            private val paymentGateway: PaymentGateway?,
            private val cardTokenId: String? = null,
            private val cutlery: Boolean? = null,
            private val fulfillmentInstructions: FulfillmentInstructions?,
            private val note: String? = null,
            private val routeTime: String? = null,
        ) : SubmitCartInput(
                SubmitCartFormModel(
                    paymentMethod = paymentMethod,
                    paymentGateway = paymentGateway,
                    cardTokenId = cardTokenId,
                    cart =
                        SubmitCartFormModel.Cart(
                            cutlery = if (fulfillmentMethod?.hasCutleryOption == true) cutlery else null,
                            fulfillmentInstructions = fulfillmentInstructions,
                            note = note,
                            routeTime = routeTime,
                        ),
                ),
            )

        // Puts the change amount inside the cart and sets only paymentMethod at the top level;
        // paymentMethod and change are required here, and no gateway or card token is passed.
        data class CashPayment(
            override val storeId: String,
            override val cartId: String,
            private val fulfillmentMethod: FulfillmentMethod?,
            private val paymentMethod: PaymentMethod,
            private val change: BigDecimal,
            private val cutlery: Boolean?,
            private val fulfillmentInstructions: FulfillmentInstructions?,
            private val note: String?,
            private val routeTime: String?,
        ) : SubmitCartInput(
                SubmitCartFormModel(
                    cart =
                        SubmitCartFormModel.Cart(
                            change = change,
                            cutlery = if (fulfillmentMethod?.hasCutleryOption == true) cutlery else null,
                            fulfillmentInstructions = fulfillmentInstructions,
                            note = note,
                            routeTime = routeTime,
                        ),
                    paymentMethod = paymentMethod,
                ),
            )
    }
}
