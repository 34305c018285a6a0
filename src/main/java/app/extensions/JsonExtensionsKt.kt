/*
 * Parses JSON with a Moshi adapter, returning null and calling doOnError on JsonDataException;
 * other exceptions propagate.
 */
package app.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException

inline fun <T> JsonAdapter<T>.fromJsonOrNull(
    json: String,
    crossinline doOnError: () -> Unit = {}
): T? = try {
    fromJson(json)
} catch (ex: JsonDataException) {
    doOnError()
    null
}
