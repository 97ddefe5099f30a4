/**
 * Stand-in for the survey SDK's entry point (com.qualtrics.digital.Qualtrics), which no registry serves: no
 * project is ever initialized here, so every intercept evaluates to an error result and no survey is shown.
 */
package com.qualtrics.digital

import android.app.Activity
import android.content.Intent
import android.net.Uri

class Qualtrics private constructor() {

    fun evaluateIntercept(interceptId: String, callback: IQualtricsCallback) {
        callback.run(
            TargetingResult(
                TargetingResultStatus.error,
                IllegalStateException("No survey project is initialized for intercept $interceptId")
            )
        )
    }

    fun displayTarget(activity: Activity, surveyUrl: String?) {
        if (surveyUrl != null) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(surveyUrl)))
    }

    companion object {
        private val instance = Qualtrics()

        @JvmStatic
        fun instance(): Qualtrics = instance
    }
}
