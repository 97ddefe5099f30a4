package app.theme2

import app.theme3.ColorPalettes

/**
 * Hands out the app's one palette document (app.theme3.ColorPalettes).
 */
object ThemeConfigFactory {
    fun create(): ThemeConfig = ColorPalettes.getPalette()

    fun getInstance(): ThemeConfig = create()
}
