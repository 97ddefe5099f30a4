package app.http

import android.content.Context

/**
 * Caching settings passed to [NetworkInterceptor.Builder.setConfig].
 */
class CacheConfig(
    context: Context,
    private var enabled: Boolean, retentionPeriod: RetentionPeriod
)
