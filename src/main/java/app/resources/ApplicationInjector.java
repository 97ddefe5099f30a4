/*
 * Contract that a generated component implements to populate a MainApplication;
 * InjectingApplication casts its component to this type.
 */
package app.resources;

import com.rensavel.MainApplication;

public interface ApplicationInjector {
    void inject(MainApplication mainApplication);
}
