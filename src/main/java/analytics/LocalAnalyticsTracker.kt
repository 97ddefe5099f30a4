package analytics

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The [AnalyticsTracker] that the navigation graph provides to its screens.
 */
val LocalAnalyticsTracker = staticCompositionLocalOf<AnalyticsTracker> { NoOpAnalyticsListener() }
