package qualifier

/**
 * Marks a response property whose time the server computes (an estimate or service hours). A plain
 * marker, not a Moshi qualifier: the shared LocalDateTimeAdapter decodes the value.
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class DateTimeQualifier
