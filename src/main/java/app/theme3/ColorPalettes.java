/*
 * Holds a single ThemeConfig that the static initializer builds once from hex colour strings.
 * Primary, secondary, tertiary and neutral each get ten shades. Info, success, warning and accent
 * each get five, and the shade pair gets two. getPalette returns that same instance on every call.
 * The class has no instance members, so it is used only through this static getter.
 */
package app.theme3;

import app.theme2.AccentColorPalette;
import app.theme2.InfoColor;
import app.theme2.NeutralColor;
import app.theme2.PrimaryColor;
import app.theme2.SecondaryColor;
import app.theme2.ShadeColor;
import app.theme2.SuccessColor;
import app.theme2.TertiaryColor;
import app.theme2.ThemeColors;
import app.theme2.ThemeConfig;
import app.theme2.WarningColor;

public abstract class ColorPalettes {
    /**
     * Assigned once in the static block and never reassigned.
     */
    private static final ThemeConfig palette;

    public static final ThemeConfig getPalette() {
        return palette;
    }

    static {
        // Each constructor receives its shades positionally, so reordering the strings changes
        // which shade every getter returns.
        palette = new ThemeConfig(new ThemeColors(
                new PrimaryColor("#FBE5E8", "#F8CCD2", "#F099A4", "#E96677", "#E13349", "#DA001C", "#AE0016", "#830011", "#57000B", "#2C0006"),
                new SecondaryColor("#FFF0E5", "#FFE2CC", "#FFC599", "#FFA866", "#FF8B33", "#FF6E00", "#CC5800", "#994200", "#662C00", "#331600"),
                new TertiaryColor("#FFF8E6", "#FFF2CD", "#FFE59B", "#FFD768", "#FFCA36", "#FFBD04", "#CC9703", "#997102", "#664C02", "#332601"),
                new NeutralColor("#F1F1F1", "#E3E3E3", "#C7C7C7", "#AAAAAC", "#8E8E90", "#727274", "#5B5B5D", "#444446", "#2E2E2E", "#171717"),
                new InfoColor("#DAF2FE", "#91CFFC", "#499CF5", "#306CCC", "#0E2B75"),
                new SuccessColor("#E2FCD7", "#92ED86", "#37C641", "#209D40", "#0A5F2E"),
                new WarningColor("#FFF7CC", "#FFDF68", "#FFBD04", "#B77D02", "#7A4D00"),
                new AccentColorPalette("#FDE6D6", "#F7A085", "#E54235", "#C42628", "#6D0A23"),
                new ShadeColor("#FFFFFF", "#000000")
        ));
    }
}
