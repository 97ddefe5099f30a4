/*
 * Moshi-mapped consent status: a nullable submission-required flag plus a nullable list of
 * ConsentManagementChannelResponse entries.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class UserConsentResponse(
    @g_2(name = "consentSubmissionRequired") val isConsentSubmissionRequired: Boolean?,
    @g_2(name = "consentManagementChannels") val consentManagementChannelList: List<ConsentManagementChannelResponse>?
)
