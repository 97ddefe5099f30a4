/*
 * Describes a product category; timeBoundStatus defaults to NotTimeBound when omitted, while every
 * other field may be null.
 */
package com.dalnotec.template.core.model

data class CategoryModel(
    val description: String?,
    val displayOrder: Int?,
    val id: String?,
    val imageUrl: String?,
    val name: String?,
    val slug: String?,
    val productCount: Int?,
    val timeBoundStatus: TimeBoundStatus = TimeBoundStatus.NotTimeBound,
)
