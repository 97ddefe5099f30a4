/*
 * Two static int fields that are not final, with consecutive values 2131165605 and 2131165606.
 */
package app.resources;

public abstract class DimenIds {
    public static int dimenIdA = 2131165605;
    public static int dimenIdB = 2131165606;
}
