/*
 * Singleton unchecked exception, so every throw reuses one instance and its stack trace.
 */
package com.dalnotec.template.core.model

object GetUserProfileException : RuntimeException()
