/*
 * Lists the reward fields a sort can use, each paired with its string value.
 */
package com.dalnotec.template.core.model

enum class PublicRewardSortColumn(val value: String) {
    TITLE("title"),
    INTERNAL_NAME("internalName"),
    PRICE("price"),
    START_AT("startAt"),
    END_AT("endAt"),
}
