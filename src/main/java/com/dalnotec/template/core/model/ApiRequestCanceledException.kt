/*
 * One shared IOException instance, with the message Canceled, that marks a canceled request.
 */
package com.dalnotec.template.core.model

import java.io.IOException

object ApiRequestCanceledException : IOException("Canceled")
