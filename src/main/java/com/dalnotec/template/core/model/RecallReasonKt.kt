/*
 * Keeps the recall reason codes as file-private string constants that match the RecallReason codes
 * one for one.
 */
@file:JvmName("RecallReasonKt")

package com.dalnotec.template.core.model

private const val RECALL_REASON_PAYMENT_FAIL = "paymentFail"

private const val RECALL_REASON_PAYMENT_FAILED = "paymentFailed"

private const val RECALL_REASON_PAYMENT_RECORD_FAIL = "paymentRecordFail"

private const val RECALL_REASON_PAYMENT_INITIALIZATION_FAIL = "paymentInitializationFail"

private const val RECALL_REASON_POS_INJECTION_FAIL = "posInjectionFail"

private const val RECALL_REASON_PAYMENT_PENDING = "paymentPending"

/**
 * This code begins with paymentFailed, not with paymentInsufficient.
 */
private const val RECALL_REASON_PAYMENT_INSUFFICIENT_BALANCE = "paymentFailedInsufficientBalance"
