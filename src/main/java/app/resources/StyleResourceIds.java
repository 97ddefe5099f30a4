/*
 * Holds one public style resource id as a static field.
 */
package app.resources;

public abstract class StyleResourceIds {
    /**
     * Not final, so any code can reassign it at runtime.
     */
    public static int styleResourceId = 2132082696;
}
