/*
 * Converts models to and from JSON with Moshi, running each call inside runCatching so thrown
 * exceptions are captured and passed, like any success, to toApiResult.
 */
package deeplink.data

import com.squareup.moshi.Moshi
import kotlin.reflect.KClass as TypeToken
import app.content2.ApiJsonCodec
import app.content3.ApiResult
import app.content3.toApiResult
import app.extensions.fromJsonOrNull

class MoshiJsonCodec(
    private val moshi: Moshi
) : ApiJsonCodec {

    override fun <T : Any> serialize(model: T): ApiResult<String> {
        return runCatching {
            // The adapter comes from the model's runtime class, not from T.
            moshi.adapter(model::class.java as Class<T>).toJson(model)
        }.toApiResult()
    }

    override fun <T : Any> deserialize(type: TypeToken<T>, json: String): ApiResult<T?> {
        return runCatching {
            moshi.adapter<T>(type.java).fromJsonOrNull(json)
        }.toApiResult()
    }
}
