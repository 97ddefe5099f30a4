/*
 * Maps between the core payment models and the DeliveryAddress payment variants used at checkout,
 * and picks icons, names and labels to show for them. fromPaymentMethodModel and
 * toPaymentMethodModel convert in each direction. buildSubmitRequest turns the selected variant
 * and the cart details into the input for SubmitCartUseCase. Fulfillment details reach that
 * request only through createCurbsideInstructions, which drops the car details unless the method
 * is curbside.
 */
package app.store3

import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.usecase.SubmitCartUseCase
import com.dalnotec.template.core.model.CardType
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.NewPaymentMethod
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.PaymentMethodModel
import com.dalnotec.template.core.model.SubmitCartFormModel
import java.math.BigDecimal

/**
 * A null receiver fails the type check and returns false; only the cash variant returns true.
 */
fun DeliveryAddress?.isCashPayment() = this is DeliveryAddress.PaymentMethodVariant.CashPaymentMethod

/**
 * These labels are fixed English strings, not string resources, so they do not follow the device
 * language.
 */
val DeliveryAddress.PaymentMethodVariant.label: String get() = when (this) {
    is DeliveryAddress.PaymentMethodVariant.CashPaymentMethod -> "Cash"
    is DeliveryAddress.PaymentMethodVariant.CardPaymentMethod -> "Credit/Debit Card"
    is DeliveryAddress.PaymentMethodVariant.GCashRedirectState -> "GCash"
    is DeliveryAddress.PaymentMethodVariant.SavedCardPaymentMethod -> "Saved Card"
    is DeliveryAddress.PaymentMethodVariant.SavedWalletPaymentMethod -> "GCash Wallet"
}

/**
 * Null and any card type other than the three listed fall back to the default icon.
 */
fun CardType?.getCardIconRes(): Int = when (this) {
    CardType.VISA -> DrawableIds.visaCardIcon
    CardType.MASTERCARD -> DrawableIds.mastercardCardIcon
    CardType.JCB -> DrawableIds.jcbCardIcon
    else -> DrawableIds.defaultCardIcon
}

/**
 * Uses the same fallback as getCardIconRes: null or an unlisted card type gets the default name.
 */
fun CardType?.getCardNameRes(): Int = when (this) {
    CardType.VISA -> ResourceIds.visaCardName
    CardType.MASTERCARD -> ResourceIds.mastercardCardName
    CardType.JCB -> ResourceIds.jcbCardName
    else -> ResourceIds.defaultCardName
}

/**
 * Each call builds a new variant with its default arguments. GCash maps to GCashMethod and Maya
 * maps to MayaMethod.
 */
fun NewPaymentMethod.toWalletMethod(): DeliveryAddress = when (this) {
    is NewPaymentMethod.GCash -> DeliveryAddress.NewPaymentMethodVariant.GCashMethod()
    is NewPaymentMethod.Maya -> DeliveryAddress.NewPaymentMethodVariant.MayaMethod()
}

/**
 * Maya.Wallet has no variant and returns null, so callers must skip null results. isDefault and
 * isAvailable are copied for every other model. Null card digits or a null token id on a saved
 * card become empty strings, so converting back with toPaymentMethodModel gives empty strings, not
 * nulls.
 */
fun PaymentMethodModel.fromPaymentMethodModel(): DeliveryAddress.PaymentMethodVariant? = when (this) {
    is PaymentMethodModel.Cash -> DeliveryAddress.PaymentMethodVariant.CashPaymentMethod(
        isDefault = isDefault,
        isAvailable = isAvailable,
    )

    is PaymentMethodModel.Maya.OneTimePayment -> DeliveryAddress.PaymentMethodVariant.CardPaymentMethod(
        isDefault = isDefault,
        isAvailable = isAvailable,
    )

    is PaymentMethodModel.Maya.SavedCard -> DeliveryAddress.PaymentMethodVariant.SavedCardPaymentMethod(
        cardType = cardType,
        cardLastDigits = cardLastDigits.orEmpty(),
        cardTokenId = cardTokenId.orEmpty(),
        isDefault = isDefault,
        isAvailable = isAvailable,
    )

    is PaymentMethodModel.GCash.LinkedWallet -> DeliveryAddress.PaymentMethodVariant.SavedWalletPaymentMethod(
        phoneNumber = phoneNumber,
        isDefault = isDefault,
        isAvailable = isAvailable,
    )

    is PaymentMethodModel.GCash.OneTimePayment -> DeliveryAddress.PaymentMethodVariant.GCashRedirectState(
        isDefault = isDefault,
        isAvailable = isAvailable,
    )

    is PaymentMethodModel.Maya.Wallet -> null
}

/**
 * The one-time card and GCash variants pass only isAvailable. The saved card's originalCardType is the
 * lowercased enum name, e.g. VISA gives "visa".
 */
fun DeliveryAddress.PaymentMethodVariant.toPaymentMethodModel(): PaymentMethodModel = when (this) {
    is DeliveryAddress.PaymentMethodVariant.CashPaymentMethod -> PaymentMethodModel.Cash(
        isDefault = isDefault,
        isAvailable = isAvailable,
    )

    is DeliveryAddress.PaymentMethodVariant.CardPaymentMethod -> PaymentMethodModel.Maya.OneTimePayment(
        isAvailable = isAvailable,
    )

    is DeliveryAddress.PaymentMethodVariant.GCashRedirectState -> PaymentMethodModel.GCash.OneTimePayment(
        isAvailable = isAvailable,
    )

    is DeliveryAddress.PaymentMethodVariant.SavedCardPaymentMethod -> PaymentMethodModel.Maya.SavedCard(
        isDefault = isDefault,
        cardLastDigits = cardLastDigits,
        cardTokenId = cardTokenId,
        cardType = cardType,
        originalCardType = cardType?.name?.lowercase(),
        isAvailable = isAvailable,
    )

    is DeliveryAddress.PaymentMethodVariant.SavedWalletPaymentMethod -> PaymentMethodModel.GCash.LinkedWallet(
        isDefault = isDefault,
        phoneNumber = phoneNumber,
        isAvailable = isAvailable,
    )
}

/**
 * Cash builds a CashPayment that carries change. Every other variant builds a NonCashPayment from
 * a payment method and gateway pair, and change is not sent. Only the saved card passes
 * cardTokenId. For example, SavedWalletPaymentMethod gives WALLET_TOKEN with GCASH and no token
 * id.
 */
@Suppress("ComplexMethod")
fun DeliveryAddress.PaymentMethodVariant.buildSubmitRequest(
    storeId: String,
    cartId: String,
    change: BigDecimal,
    cart: SubmitCartFormModel.Cart?,
    selectedFulfillmentMethod: FulfillmentMethod?,
): SubmitCartUseCase.SubmitCartInput {
    // A null cart leaves cutlery, note and route time null in every branch.
    val cutlery = cart?.cutlery
    val notes = cart?.note
    val routeTime = cart?.routeTime
    // Computed once before branching, so every payment type sends the same instructions. For any
    // method other than curbside this is null, even when the cart holds car details.
    val fulfillmentInstructions: SubmitCartFormModel.Cart.FulfillmentInstructions? =
        createCurbsideInstructions(
            selectedFulfillmentMethod = selectedFulfillmentMethod,
            carColor = cart?.fulfillmentInstructions?.carColor,
            carPlateNumber = cart?.fulfillmentInstructions?.carPlateNumber,
        )
    // The when has no else branch and covers all five variants, so adding a variant requires a new
    // branch here.
    return when (this) {
        is DeliveryAddress.PaymentMethodVariant.CashPaymentMethod -> SubmitCartUseCase.SubmitCartInput.CashPayment(
            storeId = storeId,
            cartId = cartId,
            fulfillmentMethod = selectedFulfillmentMethod,
            paymentMethod = PaymentMethod.CASH,
            change = change,
            cutlery = cutlery,
            fulfillmentInstructions = fulfillmentInstructions,
            note = notes,
            routeTime = routeTime,
        )

        is DeliveryAddress.PaymentMethodVariant.CardPaymentMethod -> SubmitCartUseCase.SubmitCartInput.NonCashPayment(
            storeId = storeId,
            cartId = cartId,
            fulfillmentMethod = selectedFulfillmentMethod,
            paymentMethod = PaymentMethod.CARD,
            paymentGateway = PaymentGateway.MAYA,
            cutlery = cutlery,
            fulfillmentInstructions = fulfillmentInstructions,
            note = notes,
            routeTime = routeTime,
        )

        is DeliveryAddress.PaymentMethodVariant.GCashRedirectState -> SubmitCartUseCase.SubmitCartInput.NonCashPayment(
            storeId = storeId,
            cartId = cartId,
            fulfillmentMethod = selectedFulfillmentMethod,
            paymentMethod = PaymentMethod.WALLET,
            paymentGateway = PaymentGateway.GCASH,
            cutlery = cutlery,
            fulfillmentInstructions = fulfillmentInstructions,
            note = notes,
            routeTime = routeTime,
        )

        is DeliveryAddress.PaymentMethodVariant.SavedCardPaymentMethod -> SubmitCartUseCase.SubmitCartInput.NonCashPayment(
            storeId = storeId,
            cartId = cartId,
            fulfillmentMethod = selectedFulfillmentMethod,
            paymentMethod = PaymentMethod.CARD_TOKEN,
            paymentGateway = PaymentGateway.MAYA,
            cardTokenId = cardTokenId,
            cutlery = cutlery,
            fulfillmentInstructions = fulfillmentInstructions,
            note = notes,
            routeTime = routeTime,
        )

        is DeliveryAddress.PaymentMethodVariant.SavedWalletPaymentMethod -> SubmitCartUseCase.SubmitCartInput.NonCashPayment(
            storeId = storeId,
            cartId = cartId,
            fulfillmentMethod = selectedFulfillmentMethod,
            paymentMethod = PaymentMethod.WALLET_TOKEN,
            paymentGateway = PaymentGateway.GCASH,
            cutlery = cutlery,
            fulfillmentInstructions = fulfillmentInstructions,
            note = notes,
            routeTime = routeTime,
        )
    }
}

// Car details are only sent along for curbside pickup.
private fun createCurbsideInstructions(
    selectedFulfillmentMethod: FulfillmentMethod?,
    carColor: String?,
    carPlateNumber: String?,
): SubmitCartFormModel.Cart.FulfillmentInstructions? = when {
    // Curbside with no car details still yields an instructions object whose two fields are null.
    // Only the fulfillment method decides whether an object is sent.
    selectedFulfillmentMethod == FulfillmentMethod.CURBSIDE -> SubmitCartFormModel.Cart.FulfillmentInstructions(carColor, carPlateNumber)
    else -> null
}
