/*
 * Binds a converter to a content type, optionally configuring it through a receiver lambda.
 */
package app.converter

import io.ktor.http.ContentType

public interface ConverterRegistry {

    public fun <T : ContentConverter> register(contentType: ContentType, converter: T, configuration: T.() -> Unit = {})

}
