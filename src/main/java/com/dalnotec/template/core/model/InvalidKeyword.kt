/*
 * A single shared IllegalArgumentException instance for every use.
 */
package com.dalnotec.template.core.model

object InvalidKeyword: IllegalArgumentException()
