/*
 * Turns a weekly schedule into a map keyed by java.time.DayOfWeek.
 */
@file:JvmName("StoreServiceHoursModelKt")

package com.dalnotec.template.core.model

/**
 * The java.time package is written out to avoid clashing with the nested DayOfWeek class.
 * Iteration runs Monday to Sunday, and absent days map to null.
 */
fun StoreServiceHoursModel.toWeeklyDayOfWeekMap(): Map<java.time.DayOfWeek, StoreServiceHoursModel.DayOfWeek?> = mapOf(
    java.time.DayOfWeek.MONDAY to this.mon,
    java.time.DayOfWeek.TUESDAY to this.tue,
    java.time.DayOfWeek.WEDNESDAY to this.wed,
    java.time.DayOfWeek.THURSDAY to this.thu,
    java.time.DayOfWeek.FRIDAY to this.fri,
    java.time.DayOfWeek.SATURDAY to this.sat,
    java.time.DayOfWeek.SUNDAY to this.sun
)
