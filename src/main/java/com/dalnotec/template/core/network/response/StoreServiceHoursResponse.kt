/*
 * Moshi maps a store's weekly service hours into these classes, with one optional entry for each
 * weekday key. Each day holds open-24-hours and overnight flags plus its list of opening periods.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as JsonName

data class StoreServiceHoursResponse(
    @JsonName(name = "fri")
    val fri: DayOfWeek?,
    @JsonName(name = "mon")
    val mon: DayOfWeek?,
    @JsonName(name = "sat")
    val sat: DayOfWeek?,
    @JsonName(name = "sun")
    val sun: DayOfWeek?,
    @JsonName(name = "thu")
    val thu: DayOfWeek?,
    @JsonName(name = "tue")
    val tue: DayOfWeek?,
    @JsonName(name = "wed")
    val wed: DayOfWeek?
) {
    /**
     * Every field is nullable, so a day that omits a flag or its periods can still be held, with
     * that field set to null.
     */
    data class DayOfWeek(
        @JsonName(name = "open24h")
        val isOpen24h: Boolean?,
        @JsonName(name = "overnight")
        val isOvernight: Boolean?,
        @JsonName(name = "periods")
        val periods: List<Period>?
    )

    /**
     * Start and end times stay raw strings; this class does not parse or check their format.
     */
    data class Period(
        @JsonName(name = "endTime")
        val endTime: String?,
        @JsonName(name = "startTime")
        val startTime: String?
    )
}
