/*
 * Immutable value holding a privilege's display text, image and start and end times, all nullable.
 */
package com.dalnotec.template.core.model

import java.time.LocalDateTime

data class UserPrivilegeModel(
    val id: Int?,
    val name: String?,
    val subHeader: String?,
    val imageUrl: String?,
    val description: String?,
    val startAt: LocalDateTime?,
    val endAt: LocalDateTime?
)
