/*
 * Singleton IOException subtype, so IOException handlers also catch it.
 */
package com.dalnotec.template.core.model

import java.io.IOException

object NoContentResponseException : IOException()
