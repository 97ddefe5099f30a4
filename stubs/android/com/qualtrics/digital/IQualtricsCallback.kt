/**
 * Stand-in for the survey SDK's intercept callback (com.qualtrics.digital.IQualtricsCallback).
 */
package com.qualtrics.digital

fun interface IQualtricsCallback {
    fun run(result: TargetingResult?)
}
