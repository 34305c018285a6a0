package app.pushmapping

import app.push3.PushRegistration
import de.fenvatec.szapp.push.impl.data.source.model.ApiPushRegistrationRequest

/**
 * Maps a push registration to the body of push/register; the FCM token is the device id.
 */
internal object PushRegistrationMapper {
    fun toApiRequest(pushRegistration: PushRegistration) = ApiPushRegistrationRequest(
        appId = pushRegistration.appId,
        channelIds = pushRegistration.channelIds.toList(),
        deviceId = pushRegistration.token,
    )
}
