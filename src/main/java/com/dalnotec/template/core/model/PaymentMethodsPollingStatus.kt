/*
 * A two-valued outcome: SUCCESS or TIMEOUT, with no other state.
 */
package com.dalnotec.template.core.model

enum class PaymentMethodsPollingStatus {
    SUCCESS,
    TIMEOUT,
}
