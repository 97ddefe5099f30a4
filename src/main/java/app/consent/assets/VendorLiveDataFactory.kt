package app.consent.assets

import androidx.lifecycle.v_2

/**
 * Each call creates a new, separate v_2 instance, not a shared one.
 */
val VendorLiveDataFactory = { v_2<Any?>() }
