/*
 * Holds private strings equal to the value keys of the OrderTrackingStatus groups.
 */
package com.dalnotec.template.core.model.order

private const val GROUP_STATUS_CANCELED = "canceled"
private const val GROUP_STATUS_COMPLETED = "completed"
private const val GROUP_STATUS_ONGOING = "ongoing"
private const val GROUP_STATUS_REORDERABLE = "reorderable"
