/*
 * Looks up progress_spinner in the activity on each call; null if the layout lacks it.
 */
package com.jalbevik.androidmobileconsentsdk

import android.widget.ProgressBar
import app.resources.R

internal class ProgressBarFinder(private val activity: TrustArcConsentActivity) : Function0<ProgressBar?> {
    override fun invoke(): ProgressBar? = activity.findViewById(R.id.progress_spinner)
}
