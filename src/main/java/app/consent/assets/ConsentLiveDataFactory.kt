package app.consent.assets

import androidx.lifecycle.t_2

/**
 * Each call creates a new, separate t_2 instance, not a shared one.
 */
val ConsentLiveDataFactory = { t_2<Any?>() }
