/*
 * Extension checks on FulfillmentMethod; the delivery checks accept a null receiver and return
 * false for it.
 */
@file:JvmName("FulfillmentMethodKt")

package com.dalnotec.template.core.model

val FulfillmentMethod?.isDelivery: Boolean get() = this == FulfillmentMethod.DELIVERY

/**
 * Renamed on the JVM because the getter of the property above already compiles to isDelivery.
 */
@JvmName("isDeliveryMethod")
fun FulfillmentMethod?.isDelivery(): Boolean = isDelivery

val FulfillmentMethod.isDineIn: Boolean get() = this == FulfillmentMethod.DINE_IN
