package app.http

/**
 * How long [NetworkInterceptor] keeps what it records; passed in a [CacheConfig].
 */
enum class RetentionPeriod {
    ONE_HOUR,
}
