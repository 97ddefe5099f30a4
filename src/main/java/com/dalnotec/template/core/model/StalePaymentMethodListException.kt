package com.dalnotec.template.core.model

/**
 * Signals that a payment method list is outdated.
 * */
object StalePaymentMethodListException : IllegalArgumentException()
