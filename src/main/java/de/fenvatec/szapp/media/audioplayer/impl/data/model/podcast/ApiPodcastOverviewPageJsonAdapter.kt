/*
 * Converts ApiPodcastOverviewPage to and from a JSON object with the keys type, title, content,
 * composer and tracking, handing each value to an adapter taken from the Moshi instance at
 * construction. Reading collects fields in any key order and records in a bit mask whether "type"
 * appeared. It then calls either the plain constructor or a reflective defaults constructor that
 * is looked up once and cached. Writing emits all five keys in one fixed order.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.content2.ApiFallback

import java.lang.reflect.Constructor

class ApiPodcastOverviewPageJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPodcastOverviewPage>() {
    /**
     * The order of these names fixes the indices selectName returns in fromJson, 0 for type up to
     * 4 for tracking. Reordering them without changing the when branches would put values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "content", "composer", "tracking")

    /**
     * Shared by type and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val contentAdapter: JsonAdapter<List<ApiFallback>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java), emptySet(), "content")

    private val composerAdapter: JsonAdapter<ApiComposerData> = moshi.adapter(ApiComposerData::class.java, emptySet(), "composer")

    private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

    @Volatile
    private var constructorCache: Constructor<ApiPodcastOverviewPage>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ApiPodcastOverviewPage)"
    }

    /**
     * Null input throws instead of writing JSON null, so callers with nullable values must use
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ApiPodcastOverviewPage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        this.contentAdapter.toJson(writer, value_.content)
        writer.name("composer")
        this.composerAdapter.toJson(writer, value_.composer)
        writer.name("tracking")
        this.trackingAdapter.toJson(writer, value_.tracking)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ApiPodcastOverviewPage {
        reader.beginObject()
        // -1 has every bit set, meaning every defaultable parameter still needs its default.
        // Reading "type" clears bit 0, which turns -1 into -2.
        var mask0 = -1
        var type: String? = null
        var title: String? = null
        var content: List<ApiFallback>? = null
        var composer: ApiComposerData? = null
        var tracking: ApiTracking? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so both the name and its value
                    // are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails through unexpectedNull, while an absent key
                    // leaves bit 0 set so the default applies. A repeated key overwrites the
                    // earlier value.
                    type = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                    mask0 = mask0 and -2
                }

                1 -> {
                    title = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader
                        )
                }

                2 -> {
                    content = this.contentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "content",
                            "content",
                            reader
                        )
                }

                // Stored as read, with no null or presence check.
                3 -> composer = this.composerAdapter.fromJson(reader)
                4 -> tracking = this.trackingAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // -2 means "type" was read, so the cast cannot fail: only a non-null read clears the bit.
        // title and content must still be present.
        if (mask0 == -2) {
            title ?: throw Util.missingProperty("title", "title", reader)
            content ?: throw Util.missingProperty("content", "content", reader)
            return ApiPodcastOverviewPage(type as String, title, content, composer, tracking)
        } else {
            // "type" was absent, so the synthetic defaults constructor fills it in.
            val localConstructor: Constructor<ApiPodcastOverviewPage>? =
                this.constructorCache
            val constructor: Constructor<ApiPodcastOverviewPage> =
                localConstructor ?: ApiPodcastOverviewPage::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    ApiComposerData::class.java,
                    ApiTracking::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorCache = it }
            // Arguments follow the property order, then the mask, whose set bit 0 makes the
            // constructor use type's default, then null for the marker parameter.
            return constructor.newInstance(
                type,
                title
                    ?: throw Util.missingProperty("title", "title", reader),
                content
                    ?: throw Util.missingProperty("content", "content", reader),
                composer,
                tracking,
                mask0,
                null
            )
        }
    }
}
