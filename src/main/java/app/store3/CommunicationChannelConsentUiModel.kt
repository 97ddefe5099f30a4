/*
 * Holds one consent row: the channel, the string resource for its name and whether the user opted
 * in.
 */
package app.store3

import com.dalnotec.template.core.model.Channel

data class CommunicationChannelConsentUiModel(
    val channelNameResId: Int,
    val channel: Channel,
    val isOptedIn: Boolean
)
