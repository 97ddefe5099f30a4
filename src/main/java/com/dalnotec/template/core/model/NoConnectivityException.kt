/*
 * Singleton runtime exception with no message; its stack trace is fixed at initialization.
 */
package com.dalnotec.template.core.model

object NoConnectivityException: RuntimeException()
