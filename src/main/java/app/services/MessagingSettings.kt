package app.services

import com.google.firebase.messaging.RemoteMessage

/**
 * What the messaging service hands each received push message to.
 */
interface MessagingSettings {
    fun onMessageReceived(remoteMessage: RemoteMessage)
}
