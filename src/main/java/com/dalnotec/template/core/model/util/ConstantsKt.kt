/*
 * Shared constants, exposed to Java through the ConstantsKt class name.
 */
@file:JvmName("ConstantsKt")

package com.dalnotec.template.core.model.util

const val DefaultDialingPrefix = "+"
const val HttpCodeUnprocessableEntity = 422
