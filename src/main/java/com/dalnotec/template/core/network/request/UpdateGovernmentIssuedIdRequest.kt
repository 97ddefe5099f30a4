/*
 * Request body, mapped to JSON by Moshi, for updating an optional discount privilege: a selected
 * ID type plus two lists of ID entries.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as g_2
import com.dalnotec.template.core.model.GovernmentIssuedIdType
import json.JsonAdapterAnnotation as a_2

data class UpdateGovernmentIssuedIdRequest(
    @g_2(name = "discountPrivilege")
    val discountPrivilege: DiscountPrivilege?
) {
    /**
     * The Kotlin properties seniorCitizens and pwds are written under the JSON keys "src" and
     * "pwd", so renaming these properties leaves the wire format unchanged.
     */
    @a_2
    data class DiscountPrivilege(
        @g_2(name = "selectedType")
        val selectedType: GovernmentIssuedIdType,
        @g_2(name = "src")
        val seniorCitizens: List<GovernmentIssuedId>,
        @g_2(name = "pwd")
        val pwds: List<GovernmentIssuedId>
    ) {
        /**
         * Each ID entry needs a non-null card ID, name and image link.
         */
        data class GovernmentIssuedId(
            @g_2(name = "cardId")
            val cardId: String,
            @g_2(name = "name")
            val name: String,
            @g_2(name = "imageLink")
            val imageLink: String
        )
    }

}
