package app.lazy

// Sentinel for a SynchronizedLazy whose value is not computed yet.
internal object UninitializedValue
