package app.review

import android.app.Activity
import android.content.Context
import logging.AppLogger
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

fun Context.launch() {
    // The review flow needs an Activity; any other Context returns here without logging.
    val activityContext = this as? Activity
        ?: return

    AppLogger.d("AppReview: launching app review flow")

    val manager = ReviewManagerFactory.create(this)

    // Runs only after requestReviewFlow succeeds, so a failed request never shows the dialog.
    val onReviewInfoReceived: (ReviewInfo) -> Unit = { reviewInfo ->
        manager.launchReviewFlow(activityContext, reviewInfo).run {
            addOnCompleteListener { _ ->
                // The flow has finished. The API does not indicate whether the user
                // reviewed or not, or even whether the review dialog was shown. Thus, no
                // matter the result, we continue our app flow.
            }
        }
    }

    manager.requestReviewFlow().run {
        addOnCompleteListener { task ->
            if (task.isSuccessful) {
                onReviewInfoReceived(task.result!!)
            } else {
                // Only a ReviewException carries an error code; other failures log a null code.
                val reviewErrorCode = (task.exception as? ReviewException)?.errorCode
                AppLogger.e("AppReview: requestReviewFlow error, code: $reviewErrorCode, exception: ${task.exception}")
            }
        }
    }
}
