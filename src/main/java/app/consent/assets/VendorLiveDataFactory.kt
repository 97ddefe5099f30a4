package app.consent.assets

import androidx.lifecycle.MutableLiveData

/**
 * Each call creates a new, separate MutableLiveData instance, not a shared one.
 */
val VendorLiveDataFactory = { MutableLiveData<Any?>() }
