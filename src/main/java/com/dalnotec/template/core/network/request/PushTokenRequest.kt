/*
 * Request body for registering a push token: a device object whose token may be null and whose
 * type defaults to DEVICE_TYPE.
 */
package com.dalnotec.template.core.network.request

private const val DEVICE_TYPE = "android"

data class PushTokenRequest(
    val device: DeviceRequest
)

data class DeviceRequest(
    val type: String = DEVICE_TYPE,
    val token: String?
)
