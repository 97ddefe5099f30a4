/**
 * Stand-in for the survey SDK's intercept outcome (com.qualtrics.digital.TargetingResult and its
 * TargetingResultStatus): only a passed result carries a survey URL.
 */
package com.qualtrics.digital

class TargetingResult(
    val targetingResultStatus: TargetingResultStatus,
    val error: Exception? = null,
    val surveyUrl: String? = null
) {
    fun passed(): Boolean = targetingResultStatus == TargetingResultStatus.passed

    fun recordImpression() = Unit

    fun recordClick() = Unit
}

enum class TargetingResultStatus {
    passed,
    error
}
