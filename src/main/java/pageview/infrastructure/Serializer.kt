/*
 * Provides the JSON mapper shared by the pageview clients, built once with adapters for java.time,
 * UUID, URI, byte array and big-number types.
 */
package pageview.infrastructure

import com.squareup.moshi.Moshi
import de.fenvatec.openapi.pageview.infrastructure.BigDecimalAdapter
import de.fenvatec.openapi.pageview.infrastructure.BigIntegerAdapter
import de.fenvatec.openapi.pageview.infrastructure.ByteArrayAdapter
import de.fenvatec.openapi.pageview.infrastructure.LocalDateAdapter
import de.fenvatec.openapi.pageview.infrastructure.LocalDateTimeAdapter
import de.fenvatec.openapi.pageview.infrastructure.OffsetDateTimeAdapter
import de.fenvatec.openapi.pageview.infrastructure.URIAdapter
import de.fenvatec.openapi.pageview.infrastructure.UUIDAdapter

/** The Moshi instance of the generated clients, with their date, number, URI and UUID adapters. */
object Serializer {
    /**
     * The lazy delegate builds the instance on first access, synchronized by default, so
     * concurrent first callers share one Moshi.
     */
    val moshi: Moshi by lazy {
        // Moshi consults adapters added here before its built-in ones, so these decide how their
        // types are read and written.
        Moshi.Builder()
            .add(OffsetDateTimeAdapter())
            .add(LocalDateTimeAdapter())
            .add(LocalDateAdapter())
            .add(UUIDAdapter())
            .add(ByteArrayAdapter())
            .add(URIAdapter())
            .add(BigDecimalAdapter())
            .add(BigIntegerAdapter())
            .build()
    }
}
