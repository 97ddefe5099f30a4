/*
 * Singleton unchecked exception with no message or cause; every throw reuses the same instance.
 */
package com.dalnotec.template.core.model

object CompletePickUpOrderFailedException: RuntimeException()
