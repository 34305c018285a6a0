/*
 * Supplies Glance widget state backed by one DataStore file that holds content as JSON of its API
 * model. Reads decode the bytes as text, parse them into ApiContent and convert them to domain
 * Content. Writes convert in the other direction and write the encoded bytes. The fileKey argument
 * is ignored, so every widget shares the same file.
 */
package app.widget

import androidx.glance.state.GlanceStateDefinition as ContentStore
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer as DataStoreSerializer
import androidx.datastore.dataStore
import androidx.datastore.dataStoreFile
import app.content.Content
import app.content2.ApiJsonCodec
import app.content3.valueOrNull
import de.fenvatec.szapp.widget.data.model.ApiContent
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object WidgetContentStore : ContentStore<Content> {

    private val DATASTORE_DELEGATE = dataStore(
        fileName = "widget_content",
        serializer = Serializer
    )

    /**
     * The dataStore delegate returns the same instance on every access, so the file has one
     * DataStore.
     */
    private val Context.datastore: DataStore<Content> by DATASTORE_DELEGATE

    /**
     * Uses the delegate's file name so Glance points at the file that DataStore writes.
     */
    override fun getLocation(context: Context, fileKey: String): File = context.dataStoreFile("widget_content")

    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<Content> = context.datastore

    internal object Serializer : DataStoreSerializer<Content>, KoinComponent {

        private val DEFAULT_CONTENT: Content = Content()

        /**
         * Resolved from Koin on first use, so Koin must be started before the first read or write.
         */
        private val json by inject<ApiJsonCodec>()

        override val defaultValue: Content
            get() = DEFAULT_CONTENT

        // Falls back to the default content when the stored data cannot be decoded.
        override suspend fun readFrom(input: InputStream): Content {
            return json.deserialize(ApiContent::class, input.readBytes().decodeToString())
                .valueOrNull()
                ?.toDomainContent()
                ?: defaultValue
        }

        override suspend fun writeTo(t: Content, output: OutputStream) {
            return output.use { stream ->
                stream.write(json.serialize(t.toApiContent()).valueOrNull()?.encodeToByteArray())
            }
        }
    }

}
