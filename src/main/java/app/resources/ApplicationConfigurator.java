/*
 * Stores the given Properties in the application's apiConfigProperties field; a null
 * mainApplication throws NullPointerException.
 */
package app.resources;

import com.rensavel.MainApplication;

import java.util.Properties;

public abstract class ApplicationConfigurator {
    public static void injectProperties(MainApplication mainApplication, Properties properties) {
        mainApplication.apiConfigProperties = properties;
    }
}
