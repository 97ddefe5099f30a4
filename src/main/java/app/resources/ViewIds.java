/*
 * Three static int fields that are not final, with consecutive values from 2131296262 to
 * 2131296264.
 */
package app.resources;

public abstract class ViewIds {
    public static int viewIdA = 2131296262;
    public static int viewIdB = 2131296263;
    public static int viewIdC = 2131296264;
}
