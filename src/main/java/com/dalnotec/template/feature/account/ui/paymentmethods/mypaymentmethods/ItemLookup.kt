/*
 * Index function: invoke(i) returns transform(items[i]); an out-of-range i throws.
 */
package com.dalnotec.template.feature.account.ui.paymentmethods.mypaymentmethods

class ItemLookup<T, R>(
    private val transform: (T) -> R,
    private val items: List<T>,
) : (Int) -> R {

    override fun invoke(index: Int): R = transform(items[index])
}
