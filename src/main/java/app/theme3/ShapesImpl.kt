package app.theme3

import app.theme.AppShapes

/**
 * The app's shapes: every shape is the AppShapes default. Kotlin form of the decompiled
 * ShapesImpl.java beside it, which stays out of the build.
 */
object ShapesImpl : AppShapes
