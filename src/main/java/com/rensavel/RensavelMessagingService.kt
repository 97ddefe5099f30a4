/*
 * Receives Firebase push messages and hands each one to the injected MessagingSettings after the
 * base service has handled it.
 */
package com.rensavel

import app.resources.InjectingMessagingService
import app.services.MessagingSettings
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject

class RensavelMessagingService : InjectingMessagingService() {
    // Filled by MessagingServiceConfigurator before super.onCreate runs.
    @Inject lateinit var notificationManager: MessagingSettings

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Every incoming message is forwarded here, with no filtering.
        notificationManager.onMessageReceived(remoteMessage)
    }
}
