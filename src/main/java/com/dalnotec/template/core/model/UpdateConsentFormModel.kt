/*
 * Carries a user's opt-in or opt-out choice for each listed consent channel.
 */
package com.dalnotec.template.core.model

data class UpdateConsentFormModel(
    val userId: String,
    val consentManagementChannelList: List<ConsentManagementChannel>
) {
    data class ConsentManagementChannel(
        val channel: Channel,
        val optIn: Boolean
    )
}
