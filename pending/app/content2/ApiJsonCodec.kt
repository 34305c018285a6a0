package app.content2

import app.content3.ApiResult
import app.types.ModelType

/**
 * On success the result may still hold null.
 */
interface ApiJsonCodec {

    fun <T> serialize(model: T): ApiResult<String?>

    fun <T> deserialize(type: ModelType<T>, json: String): ApiResult<T?>
}
