/*
 * Non-instantiable holder whose static check always reports permission support as available.
 */
package app.permission;

public abstract class PermissionSupport {

    public static boolean isSupported() {
        return true;
    }
}
