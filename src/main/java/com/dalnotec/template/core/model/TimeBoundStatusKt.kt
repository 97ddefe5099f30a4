/*
 * Items with no time window always count as available; windowed items return their stored flag.
 */
@file:JvmName("TimeBoundStatusKt")

package com.dalnotec.template.core.model

fun TimeBoundStatus.isAvailable(): Boolean {
    return when (this) {
        is TimeBoundStatus.NotTimeBound -> true
        is TimeBoundStatus.TimeBound -> this.isAvailable
    }
}
