/*
 * Six public static int fields that are not final; imageIdB and imageIdC hold the same numbers as
 * DrawableIds.drawableIdL and drawableIdP, yet reassigning one never changes the other.
 */
package app.auth;

public abstract class ImageIds {
    public static int imageIdA = 2131232367;
    public static int imageIdB = 2131232377;
    public static int imageIdC = 2131232384;
    public static int imageIdD = 2131232506;
    public static int imageIdE = 2131232514;
    public static int imageIdF = 2131232744;
}
