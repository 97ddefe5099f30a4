/*
 * Wraps a saved address in AddressInput.Edit so the form starts with its stored values.
 */
package app.address

import com.dalnotec.template.core.model.AddressModel

fun AddressModel.toEditInput() = AddressInput.Edit(this)
