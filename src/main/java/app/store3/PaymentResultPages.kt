package app.store3

import app.resources.R.string as ResourceIds

/*
 * The gateway page of a payment ends by loading one of three result pages; the payment web view
 * tells them apart by the last path segment of the URL.
 */
private const val PAYMENT_SUCCESS_PAGE = "payment-success"
private const val PAYMENT_FAILURE_PAGE = "payment-failure"
private const val PAYMENT_CANCEL_PAGE = "payment-cancel"

fun DeliveryAddress.successUrl(): String = PAYMENT_SUCCESS_PAGE

fun DeliveryAddress.failureUrl(): String = PAYMENT_FAILURE_PAGE

fun DeliveryAddress.cancelUrl(): String = PAYMENT_CANCEL_PAGE

/**
 * The name of the method that the gateway page pays with or links.
 */
fun DeliveryAddress.titleRes(): Int = when (this) {
    is DeliveryAddress.PaymentMethodVariant.CashPaymentMethod -> ResourceIds.cash
    is DeliveryAddress.PaymentMethodVariant.GCashRedirectState,
    is DeliveryAddress.PaymentMethodVariant.SavedWalletPaymentMethod,
    is DeliveryAddress.NewPaymentMethodVariant.GCashMethod -> ResourceIds.gcash
    is DeliveryAddress.NewPaymentMethodVariant.MayaMethod -> ResourceIds.mayaWallet
    is DeliveryAddress.PaymentMethodVariant.CardPaymentMethod,
    is DeliveryAddress.PaymentMethodVariant.SavedCardPaymentMethod -> ResourceIds.defaultCardName
}
