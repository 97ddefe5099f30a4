/*
 * One static int field that is not final, so it is not a compile-time constant.
 */
package app.resources;

public abstract class MiscIds {
    public static int miscIdA = 2131100326;
}
