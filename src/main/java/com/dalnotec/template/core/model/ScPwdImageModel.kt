/*
 * Holds one nullable image URL.
 */
package com.dalnotec.template.core.model

data class ScPwdImageModel(
    val imageUrl: String?
)
