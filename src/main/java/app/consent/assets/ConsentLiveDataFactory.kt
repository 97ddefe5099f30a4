package app.consent.assets

import androidx.lifecycle.MediatorLiveData

/**
 * Each call creates a new, separate MediatorLiveData instance, not a shared one.
 */
val ConsentLiveDataFactory = { MediatorLiveData<Any?>() }
