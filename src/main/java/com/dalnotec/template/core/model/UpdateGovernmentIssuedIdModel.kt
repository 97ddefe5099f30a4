/*
 * Pairs the selected government ID type with separate senior citizen and PWD card lists.
 */
package com.dalnotec.template.core.model

data class UpdateGovernmentIssuedIdModel(
    val selectedType: GovernmentIssuedIdType,
    val seniorCitizens: List<GovernmentIssuedId>,
    val pwds: List<GovernmentIssuedId>,
) {

    data class GovernmentIssuedId(
        val cardId: String,
        val name: String,
        val imageLink: String,
    )
}
