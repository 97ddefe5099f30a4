/*
 * A singleton RuntimeException with no message or cause, so every throw reuses one instance.
 */
package com.dalnotec.template.core.model

object FavoritingException : RuntimeException()
