package app.resources;

/**
 * Public static non-final ints, so they are not compile-time constants. The values are not evenly
 * spaced.
 */
public abstract class PluralIds {
    public static int pluralIdA = 2131755008;
    public static int pluralIdB = 2131755009;
    public static int pluralIdC = 2131755010;
    public static int pluralIdD = 2131755011;
    public static int pluralIdE = 2131755012;
    public static int pluralIdF = 2131755013;
    public static int pluralIdG = 2131755014;
    public static int pluralIdH = 2131755015;
    public static int pluralIdI = 2131755016;
    public static int pluralIdJ = 2131755018;
    public static int pluralIdK = 2131755020;
    public static int pluralIdL = 2131755021;
    public static int pluralIdM = 2131755023;
    public static int pluralIdN = 2131755025;
    public static int pluralIdO = 2131755027;
}
