/*
 * Holds 59 public static int fields that are not final, so they are not compile-time constants:
 * the compiler does not inline them, and they cannot serve as switch case labels. The declaration
 * order mixes upper and lower case. By value, the plain lowercase fields come lowest, then the
 * uppercase ones, then the fields ending in 0.
 */
package app.auth;

public abstract class StringIds {
    /**
     * stringIdA stands apart from the rest of its group at 2131886703, while stringIdB through
     * stringIdJ run without gaps from 2131886771 to 2131886779.
     */
    public static int stringIdA = 2131886703;
    public static int stringIdB = 2131886771;
    public static int stringIdC = 2131886772;
    public static int stringIdD = 2131886773;
    public static int stringIdE = 2131886774;
    public static int stringIdF = 2131886775;
    public static int stringIdG = 2131886776;
    public static int stringIdH = 2131886777;
    public static int stringIdI = 2131886778;
    public static int stringIdJ = 2131886779;
    /**
     * K to N and O to Y form two separate consecutive runs, 2131887353 to 2131887356 and
     * 2131887381 to 2131887391.
     */
    public static int stringIdK = 2131887353;
    public static int stringIdL = 2131887354;
    public static int stringIdM = 2131887355;
    public static int stringIdN = 2131887356;
    public static int stringIdO = 2131887381;
    public static int stringIdP = 2131887382;
    public static int stringIdQ = 2131887383;
    public static int stringIdR = 2131887384;
    public static int stringIdS = 2131887385;
    public static int stringIdT = 2131887386;
    public static int stringIdU = 2131887387;
    public static int stringIdV = 2131887388;
    public static int stringIdW = 2131887389;
    public static int stringIdX = 2131887390;
    public static int stringIdY = 2131887391;
    public static int stringIdZ = 2131887540;
    /**
     * The lowercase values are not consecutive; for example, stringIdc is 2131886173 and stringIdd
     * is 2131886570, so no field can be found by adding an offset to another.
     */
    public static int stringIda = 2131886169;
    /**
     * stringIda0 through stringIdg0 continue one by one from stringIdZ: 2131887540 is followed by
     * 2131887541 through 2131887547.
     */
    public static int stringIda0 = 2131887541;
    public static int stringIdb = 2131886170;
    public static int stringIdb0 = 2131887542;
    public static int stringIdc = 2131886173;
    public static int stringIdc0 = 2131887543;
    public static int stringIdd = 2131886570;
    public static int stringIdd0 = 2131887544;
    public static int stringIde = 2131886579;
    public static int stringIde0 = 2131887545;
    public static int stringIdf = 2131886601;
    public static int stringIdf0 = 2131887546;
    public static int stringIdg = 2131886608;
    public static int stringIdg0 = 2131887547;
    public static int stringIdh = 2131886609;
    public static int stringIdi = 2131886610;
    public static int stringIdj = 2131886611;
    public static int stringIdk = 2131886620;
    public static int stringIdl = 2131886621;
    public static int stringIdm = 2131886622;
    public static int stringIdn = 2131886627;
    public static int stringIdo = 2131886628;
    public static int stringIdp = 2131886629;
    public static int stringIdq = 2131886634;
    public static int stringIdr = 2131886644;
    public static int stringIds = 2131886646;
    public static int stringIdt = 2131886656;
    public static int stringIdu = 2131886658;
    public static int stringIdv = 2131886667;
    public static int stringIdw = 2131886668;
    public static int stringIdx = 2131886669;
    public static int stringIdy = 2131886671;
    public static int stringIdz = 2131886682;
}
