/*
 * Contract that InjectingMessagingService casts its generated component to; BaseViewHost
 * implements it.
 */
package app.resources;

import com.rensavel.RensavelMessagingService;

public interface MessagingServiceInjector {
    void inject(RensavelMessagingService rensavelMessagingService);
}
