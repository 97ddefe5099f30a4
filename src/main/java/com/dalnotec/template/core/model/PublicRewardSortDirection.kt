/*
 * Lists the sort orders for rewards, each paired with its string value.
 */
package com.dalnotec.template.core.model

enum class PublicRewardSortDirection(val value: String) {
    ASCENDING("ascending"),
    DESCENDING("descending"),
}
