/*
 * Maps raw strings to analytics enums by exact match on value or screenName. Unknown, empty or
 * differently cased strings fall back to STANDARD.
 */
package com.dalnotec.template.core.model

fun String.toAnalyticsOrderSourceParam(): AnalyticsOrderSourceParam {
    return AnalyticsOrderSourceParam.entries.find { it.value == this } ?: AnalyticsOrderSourceParam.STANDARD
}

fun String.toAnalyticsOrderAgainEntryPointParam(): AnalyticsOrderAgainEntryPointParam {
    return AnalyticsOrderAgainEntryPointParam.entries.find { it.screenName == this }
        ?: AnalyticsOrderAgainEntryPointParam.STANDARD
}
