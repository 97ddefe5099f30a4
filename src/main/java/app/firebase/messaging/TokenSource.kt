package app.firebase.messaging

import kotlinx.coroutines.flow.Flow

/**
 * Source of the push token; MessagingModule hands it out under the name PushService.
 */
interface TokenSource {
    fun getTokenFlow(): Flow<String>
}
