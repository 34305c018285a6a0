package app.content2

import app.content3.ApiResult
import kotlin.reflect.KClass

/**
 * On success the result may still hold null.
 */
interface ApiJsonCodec {

    fun <T> serialize(model: T): ApiResult<String?>

    fun <T : Any> deserialize(type: KClass<T>, json: String): ApiResult<T?>
}
