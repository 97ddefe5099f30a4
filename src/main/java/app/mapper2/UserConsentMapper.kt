/*
 * Maps a user consent response to a model holding the submission-required flag and the per-channel
 * opt-in settings. The JvmName annotation names the generated class that Java callers see.
 */
@file:JvmName("UserConsentMapper")

package app.mapper2

import com.dalnotec.template.core.model.user.ConsentManagementChannelModel
import com.dalnotec.template.core.model.user.UserConsentModel
import com.dalnotec.template.core.network.response.ConsentManagementChannelResponse
import com.dalnotec.template.core.network.response.UserConsentResponse

private fun ConsentManagementChannelResponse.toConsentManagementChannelModel(): ConsentManagementChannelModel =
    ConsentManagementChannelModel(
        channel = channel,
        optIn = optIn,
    )

fun UserConsentResponse.toUserConsentModel(): UserConsentModel =
    UserConsentModel(
        isConsentSubmissionRequired = isConsentSubmissionRequired,
        consentManagementChannelList = consentManagementChannelList?.toConsentManagementChannelModelList(),
    )

/**
 * Public and accepting a null list: returns null for null input, otherwise one channel model per
 * response entry in the same order.
 */
fun List<ConsentManagementChannelResponse>?.toConsentManagementChannelModelList(): List<ConsentManagementChannelModel>? =
    this?.map { it.toConsentManagementChannelModel() }
