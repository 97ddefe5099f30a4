/*
 * Non-instantiable holder whose static check reports support by always returning true.
 */
package app.notificationdetails;

public abstract class DefaultSupport {

    public static boolean isSupported() {
        return true;
    }

}
