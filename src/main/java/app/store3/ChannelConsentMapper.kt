/*
 * Builds consent rows for communication channels, pairing each known channel with a display string
 * resource and its opt-in flag.
 */
package app.store3

import app.resources.R.string as StringResources
import app.util.isTrue
import com.dalnotec.template.core.model.Channel
import com.dalnotec.template.core.model.user.ConsentManagementChannelModel

/**
 * Uses mapNotNull, so any model whose channel is null is dropped rather than shown, and the output
 * can be shorter than the input.
 */
fun List<ConsentManagementChannelModel>.toChannelConsentUiModels(): List<CommunicationChannelConsentUiModel> =
    mapNotNull { channelModel ->
        channelModel.channel?.let { channel ->
            val channelNameResId = when (channel) {
                Channel.PUSH_NOTIFICATIONS -> StringResources.channelPushNotifications
                Channel.EMAIL -> StringResources.channelEmail
                Channel.SMS -> StringResources.channelSms
            }

            CommunicationChannelConsentUiModel(
                channelNameResId = channelNameResId,
                channel = channel,
                isOptedIn = channelModel.optIn.isTrue
            )
        }
    }
