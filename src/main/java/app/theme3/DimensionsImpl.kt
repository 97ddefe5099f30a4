package app.theme3

import app.theme.DimensionsSpec

/**
 * The app's dimensions: every value is the DimensionsSpec default. Kotlin form of the decompiled
 * DimensionsImpl.java beside it, which calls the mangled Dp getters that Java source cannot name
 * and so stays out of the build.
 */
object DimensionsImpl : DimensionsSpec
