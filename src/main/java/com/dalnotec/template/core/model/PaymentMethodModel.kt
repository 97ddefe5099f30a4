/*
 * True only when the model is the Cash subtype of PaymentMethodModel.
 */
package com.dalnotec.template.core.model

val PaymentMethodModel.isCash: Boolean
    get() = this is PaymentMethodModel.Cash
