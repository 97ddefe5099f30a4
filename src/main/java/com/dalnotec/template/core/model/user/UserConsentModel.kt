/*
 * Pairs whether consent must be submitted with the choice made for each channel.
 */
package com.dalnotec.template.core.model.user

data class UserConsentModel(
    val isConsentSubmissionRequired: Boolean?,
    val consentManagementChannelList: List<ConsentManagementChannelModel>?
)
