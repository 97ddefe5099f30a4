/*
 * Holds 120 public static int fields in five name groups: plain lowercase, lowercase with 0,
 * lowercase with 1 (a to p only), plain uppercase, and uppercase with 0. Within each group the
 * values rise in letter order. By value, the groups run plain lowercase, plain uppercase,
 * lowercase 0, uppercase 0, then lowercase 1. The fields are not final, so any code can reassign
 * them and the compiler never inlines them.
 */
package app.resources;

public abstract class DrawableIds {
    /**
     * Each letter is declared next to its 0 and 1 variants, but the three sit far apart in value:
     * drawableIda is 2131232151, drawableIda0 is 2131232400 and drawableIda1 is 2131232510.
     */
    public static int drawableIda = 2131232151;
    public static int drawableIda0 = 2131232400;
    public static int drawableIda1 = 2131232510;
    public static int drawableIdb = 2131232152;
    public static int drawableIdb0 = 2131232401;
    public static int drawableIdb1 = 2131232511;
    public static int drawableIdc = 2131232153;
    public static int drawableIdc0 = 2131232414;
    public static int drawableIdc1 = 2131232512;
    public static int drawableIdd = 2131232154;
    public static int drawableIdd0 = 2131232417;
    public static int drawableIdd1 = 2131232515;
    public static int drawableIde = 2131232156;
    public static int drawableIde0 = 2131232419;
    public static int drawableIde1 = 2131232516;
    public static int drawableIdf = 2131232157;
    public static int drawableIdf0 = 2131232420;
    public static int drawableIdf1 = 2131232518;
    public static int drawableIdg = 2131232158;
    public static int drawableIdg0 = 2131232421;
    public static int drawableIdg1 = 2131232520;
    public static int drawableIdh = 2131232159;
    public static int drawableIdh0 = 2131232424;
    public static int drawableIdh1 = 2131232527;
    public static int drawableIdi = 2131232160;
    public static int drawableIdi0 = 2131232425;
    public static int drawableIdi1 = 2131232530;
    public static int drawableIdj = 2131232161;
    public static int drawableIdj0 = 2131232426;
    public static int drawableIdj1 = 2131232532;
    public static int drawableIdk = 2131232162;
    public static int drawableIdk0 = 2131232431;
    public static int drawableIdk1 = 2131232533;
    public static int drawableIdl = 2131232163;
    public static int drawableIdl0 = 2131232432;
    public static int drawableIdl1 = 2131232535;
    public static int drawableIdm = 2131232164;
    public static int drawableIdm0 = 2131232433;
    public static int drawableIdm1 = 2131232536;
    /**
     * Steps within a group are often one but not always: drawableIdm is 2131232164 and drawableIdn
     * is 2131232166, so no value can be derived from a neighbour by adding one.
     */
    public static int drawableIdn = 2131232166;
    public static int drawableIdn0 = 2131232435;
    public static int drawableIdn1 = 2131232539;
    public static int drawableIdo = 2131232167;
    public static int drawableIdo0 = 2131232436;
    public static int drawableIdo1 = 2131232557;
    public static int drawableIdp = 2131232169;
    public static int drawableIdp0 = 2131232443;
    /**
     * drawableIdp1 is the largest value in the class at 2131232748, well past drawableIdo1 at
     * 2131232557, and the 1 group ends here.
     */
    public static int drawableIdp1 = 2131232748;
    public static int drawableIdq = 2131232170;
    public static int drawableIdq0 = 2131232444;
    public static int drawableIdr = 2131232171;
    public static int drawableIdr0 = 2131232445;
    public static int drawableIds = 2131232172;
    public static int drawableIds0 = 2131232446;
    public static int drawableIdt = 2131232173;
    public static int drawableIdt0 = 2131232447;
    /**
     * drawableIdu jumps from drawableIdt's 2131232173 to 2131232345, so the plain lowercase group
     * is not one contiguous run.
     */
    public static int drawableIdu = 2131232345;
    public static int drawableIdu0 = 2131232448;
    public static int drawableIdv = 2131232348;
    public static int drawableIdv0 = 2131232449;
    public static int drawableIdw = 2131232350;
    public static int drawableIdw0 = 2131232450;
    public static int drawableIdx = 2131232351;
    public static int drawableIdx0 = 2131232451;
    public static int drawableIdy = 2131232352;
    public static int drawableIdy0 = 2131232452;
    public static int drawableIdz = 2131232355;
    public static int drawableIdz0 = 2131232453;
    /**
     * The plain uppercase group starts at 2131232357, just above drawableIdz at 2131232355, and
     * ends with drawableIdZ at 2131232399, directly below drawableIda0.
     */
    public static int drawableIdA = 2131232357;
    /**
     * The uppercase 0 group picks up at 2131232454, one past drawableIdz0 at 2131232453.
     */
    public static int drawableIdA0 = 2131232454;
    public static int drawableIdB = 2131232358;
    public static int drawableIdB0 = 2131232455;
    public static int drawableIdC = 2131232359;
    public static int drawableIdC0 = 2131232456;
    public static int drawableIdD = 2131232362;
    public static int drawableIdD0 = 2131232458;
    public static int drawableIdE = 2131232363;
    public static int drawableIdE0 = 2131232459;
    public static int drawableIdF = 2131232364;
    public static int drawableIdF0 = 2131232462;
    public static int drawableIdG = 2131232365;
    public static int drawableIdG0 = 2131232463;
    public static int drawableIdH = 2131232366;
    public static int drawableIdH0 = 2131232464;
    public static int drawableIdI = 2131232374;
    public static int drawableIdI0 = 2131232465;
    public static int drawableIdJ = 2131232375;
    public static int drawableIdJ0 = 2131232466;
    public static int drawableIdK = 2131232376;
    public static int drawableIdK0 = 2131232469;
    /**
     * drawableIdL holds 2131232377, the same number as ImageIds.imageIdB, and drawableIdP holds
     * the same number as ImageIds.imageIdC; the fields are separate, so reassigning one leaves the
     * other unchanged.
     */
    public static int drawableIdL = 2131232377;
    public static int drawableIdL0 = 2131232470;
    public static int drawableIdM = 2131232380;
    public static int drawableIdM0 = 2131232471;
    public static int drawableIdN = 2131232381;
    public static int drawableIdN0 = 2131232472;
    public static int drawableIdO = 2131232382;
    public static int drawableIdO0 = 2131232474;
    public static int drawableIdP = 2131232384;
    public static int drawableIdP0 = 2131232475;
    public static int drawableIdQ = 2131232387;
    /**
     * The step from drawableIdQ0 at 2131232480 to drawableIdR0 at 2131232492 is the largest in the
     * uppercase 0 group.
     */
    public static int drawableIdQ0 = 2131232480;
    public static int drawableIdR = 2131232388;
    public static int drawableIdR0 = 2131232492;
    public static int drawableIdS = 2131232389;
    public static int drawableIdS0 = 2131232496;
    public static int drawableIdT = 2131232391;
    public static int drawableIdT0 = 2131232497;
    public static int drawableIdU = 2131232392;
    public static int drawableIdU0 = 2131232498;
    public static int drawableIdV = 2131232394;
    public static int drawableIdV0 = 2131232499;
    public static int drawableIdW = 2131232396;
    public static int drawableIdW0 = 2131232500;
    public static int drawableIdX = 2131232397;
    public static int drawableIdX0 = 2131232501;
    public static int drawableIdY = 2131232398;
    public static int drawableIdY0 = 2131232505;
    public static int drawableIdZ = 2131232399;
    /**
     * drawableIdZ0 ends the uppercase 0 group at 2131232508, two below drawableIda1 at 2131232510,
     * where the lowercase 1 group begins.
     */
    public static int drawableIdZ0 = 2131232508;
}
