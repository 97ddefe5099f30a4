/*
 * Callback that accepts any argument, including null, and always returns null.
 */
package com.dalnotec.template.feature.account.ui.paymentmethods.mypaymentmethods

object NoOpCallback : (Any?) -> Nothing? {

    override fun invoke(param: Any?): Nothing? = null
}
