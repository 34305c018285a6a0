/*
 * Reads and writes ApiArticle as JSON with Moshi, one property at a time. fromJson matches each
 * key against the options table, decodes its value with the adapter built for that property, and
 * keeps a bitmask of whether the defaulted type property was seen. If it was, the primary
 * constructor is called directly. If not, the Kotlin defaults constructor is looked up once by
 * reflection, cached, and called with the mask, so type falls back to "article". toJson writes all
 * eight properties in a fixed order.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiBookmark
import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiSharing
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.content2.ApiFallback
import java.lang.reflect.Constructor

class ApiArticleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiArticle>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "id",
            "department",
            "content",
            "tracking",
            "articleBookmark",
            "sharing",
            "pageComposer",
        )

    /**
     * Shared by type and id, which are both non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Declared nullable, and fromJson stores its result as is, so a JSON null becomes a null
     * department instead of an error.
     */
    private val departmentAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "department")

    /**
     * Each element is decoded by whatever adapter this Moshi instance provides for ApiFallback.
     * The list type admits null elements, which ApiArticle.toContent later drops.
     */
    private val contentAdapter: JsonAdapter<List<ApiFallback?>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java), emptySet(), "content")

    private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

    private val articleBookmarkAdapter: JsonAdapter<ApiBookmark?> =
        moshi.adapter(ApiBookmark::class.java, emptySet(), "articleBookmark")

    private val sharingAdapter: JsonAdapter<ApiSharing?> =
        moshi.adapter(ApiSharing::class.java, emptySet(), "sharing")

    private val pageComposerAdapter: JsonAdapter<ApiComposerData?> =
        moshi.adapter(ApiComposerData::class.java, emptySet(), "pageComposer")

    override fun toString(): String = "GeneratedJsonAdapter(ApiArticle)"

    override fun fromJson(reader: JsonReader): ApiArticle {
        reader.beginObject()
        var type: String? = null
        var id: String? = null
        var department: String? = null
        var content: List<ApiFallback?>? = null
        var tracking: ApiTracking? = null
        var articleBookmark: ApiBookmark? = null
        var sharing: ApiSharing? = null
        var pageComposer: ApiComposerData? = null
        // Bit 0 stands for the defaulted type parameter, and a set bit means "use the default";
        // starting at -1 marks every bit as not supplied.
        var set = -1
        while (reader.hasNext()) {
            // selectName returns the matched index in options, or -1 for a key not listed there. A
            // key that appears twice is decoded twice and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // -1 and not 1 gives -2, the value checked after the loop.
                    set = set and 1.inv() // unset 0x1
                }

                1 -> {
                    // An explicit JSON null for id fails at once, while an absent id is reported
                    // after the loop by missingProperty.
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                2 -> {
                    // No null check, so both a JSON null and a missing key leave department null.
                    department = departmentAdapter.fromJson(reader)
                }

                3 -> {
                    content =
                        contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                }

                4 -> tracking = trackingAdapter.fromJson(reader)
                5 -> articleBookmark = articleBookmarkAdapter.fromJson(reader)
                6 -> sharing = sharingAdapter.fromJson(reader)
                7 -> pageComposer = pageComposerAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // -2 means type was read, so every argument is known and the primary constructor can be
        // used. The cast holds because bit 0 is cleared only after type received a non-null value.
        if (set == -2) {
            return ApiArticle(
                type = type as String,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                department = department,
                content = content ?: throw Util.missingProperty("content", "content", reader),
                tracking = tracking,
                articleBookmark = articleBookmark,
                sharing = sharing,
                pageComposer = pageComposer,
            )
        } else {
            // The synthetic defaults constructor takes the eight properties followed by the int
            // mask and a marker argument, passed here as null.
            val localConstructor: Constructor<ApiArticle> =
                this.cachedConstructor
                    ?: ApiArticle::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            ApiTracking::class.java,
                            ApiBookmark::class.java,
                            ApiSharing::class.java,
                            ApiComposerData::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also { ctor ->
                            this.cachedConstructor = ctor
                        }

            // Example: {"id":"a1","content":[]} leaves set at -1, so type is passed as null and
            // bit 0 tells the constructor to use "article". id and content are still checked here
            // because they have no default.
            val result =
                localConstructor.newInstance(
                    type,
                    id ?: throw Util.missingProperty("id", "id", reader),
                    department,
                    content ?: throw Util.missingProperty("content", "content", reader),
                    tracking,
                    articleBookmark,
                    sharing,
                    pageComposer,
                    set,
                    null,
                )
            return result
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiArticle?,
    ) {
        // A null value is rejected rather than written; callers that need null output wrap the
        // adapter with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is written whatever its value, in the same order as the options
        // table. How null values appear in the output is left to the writer.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("department")
        departmentAdapter.toJson(writer, value_.department)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.name("tracking")
        trackingAdapter.toJson(writer, value_.tracking)
        writer.name("articleBookmark")
        articleBookmarkAdapter.toJson(writer, value_.articleBookmark)
        writer.name("sharing")
        sharingAdapter.toJson(writer, value_.sharing)
        writer.name("pageComposer")
        pageComposerAdapter.toJson(writer, value_.pageComposer)
        writer.endObject()
    }

    @Volatile
    private var cachedConstructor: Constructor<ApiArticle>? = null
}
