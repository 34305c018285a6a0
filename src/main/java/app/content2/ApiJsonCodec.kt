/*
 * Declares two-way JSON conversion, wrapping each nullable result in an ApiResult.
 */
package app.content2

import app.content3.ApiResult
import kotlin.reflect.KClass as ModelType

interface ApiJsonCodec {

    fun <T : Any> serialize(model: T): ApiResult<String?>

    fun <T : Any> deserialize(type: ModelType<T>, json: String): ApiResult<T?>
}
