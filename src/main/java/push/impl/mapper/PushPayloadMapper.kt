package push.impl.mapper

import app.mapping2.toTracking
import app.push3.PushPayload
import de.fenvatec.szapp.push.impl.data.source.model.ApiPushPayload

/**
 * Maps the push's payload JSON model to the app's push payload (body -> message, image -> imageUrl).
 */
internal object PushPayloadMapper {
    fun map(payload: ApiPushPayload): PushPayload? = PushPayload(
        pushChannelIds = payload.pushChannelIds,
        title = payload.title,
        message = payload.body,
        imageUrl = payload.image,
        reference = payload.reference?.toContent(),
        tracking = payload.tracking?.toTracking(),
    )
}
