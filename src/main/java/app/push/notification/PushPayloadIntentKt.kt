/*
 * Stores a push payload as JSON in an Intent extra and reads it back once. If serialization fails,
 * no extra is written, so a later read returns null.
 */
package app.push.notification

import android.content.Intent
import de.fenvatec.szapp.push.impl.data.source.model.ApiPushPayload
import app.content2.ApiJsonCodec
import app.content3.valueOrNull

internal fun Intent.extractPushPayload(jsonConverter: ApiJsonCodec): ApiPushPayload? {
    val jsonString = getStringExtra("push_payload_json")
    // The extra is removed on read, so a second call on the same Intent returns null.
    removeExtra("push_payload_json")

    return when (jsonString) {
        null -> null
        else -> jsonConverter.deserialize(ApiPushPayload::class, jsonString).valueOrNull()
    }
}

internal fun Intent.putPushPayload(pushPayload: ApiPushPayload, jsonConverter: ApiJsonCodec) {
    val json = jsonConverter.serialize(pushPayload).valueOrNull()

    if (json != null) {
        putExtra("push_payload_json", json)
    }
}
