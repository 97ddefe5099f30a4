/*
 * Turns the asynchronous FCM token request into a cold Flow that emits one token. Each collection
 * makes a new request, bridges the Task listener into a CompletableDeferred, and suspends on await
 * until the listener fires.
 */
package app.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FcmTokenSource(
    private val firebaseMessaging: FirebaseMessaging,
) : TokenSource {
    override fun getTokenFlow(): Flow<String> =
        flow {
            val token =
                CompletableDeferred<String?>().also { deferred ->
                    firebaseMessaging.token.addOnCompleteListener { task ->
                        deferred.completeFromTask(task)
                    }
                }.await()

            // A token that is blank or null throws, so the collector sees an error and no value is
            // emitted.
            if (token.isNullOrBlank()) {
                throw RuntimeException("FCM token is null or blank")
            }

            emit(token)
        }

    /**
     * A failed task rethrows its own exception from await, or a generic RuntimeException when it
     * carries none.
     */
    private fun CompletableDeferred<String?>.completeFromTask(task: Task<String?>) {
        if (task.isSuccessful) {
            complete(task.result)
        } else {
            completeExceptionally(
                task.exception ?: RuntimeException("Unknown error getting FCM token"),
            )
        }
    }
}
