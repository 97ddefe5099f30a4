/*
 * Assigns the given MessagingSettings to the service's notificationManager field; a null service
 * throws NullPointerException.
 */
package app.resources;

import app.services.MessagingSettings;

import com.rensavel.RensavelMessagingService;

public abstract class MessagingServiceConfigurator {
    public static void injectService(RensavelMessagingService rensavelMessagingService, MessagingSettings messagingSettings) {
        rensavelMessagingService.notificationManager = messagingSettings;
    }
}
