package app.services

import app.firebase.messaging.TokenSource
import kotlinx.coroutines.flow.Flow

class NotificationServiceManager(
    private val tokenSource: TokenSource,
) {
    /**
     * The device's push token, requested anew on each collection.
     */
    fun observe(): Flow<String> = tokenSource.getTokenFlow()
}
