/*
 * Moshi adapter that reads and writes ApiAd as a JSON object, handing each field to a per-type
 * adapter taken from the Moshi instance at construction. fromJson gathers fields into local
 * nullables and rejects explicit nulls for required fields. It then rejects missing required keys
 * and picks between the plain constructor and Kotlin's synthetic default-argument constructor,
 * depending on whether "type" was seen. toJson writes all seven keys in a fixed order.
 */
package de.fenvatec.szapp.bannerad.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ui.visibility.ViewVisibility
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ApiAdJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiAd>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "adUnitIds", "sizes", "preload", "contentUrl", "targeting", "title",
    )

    /**
     * This adapter is also used for "title" below.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val adUnitIdsAdapter: JsonAdapter<ApiAdUnitIds> =
        moshi.adapter(ApiAdUnitIds::class.java, emptySet(), "adUnitIds")

    private val listOfApiAdSizeAdapter: JsonAdapter<List<ApiAdSize>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, ApiAdSize::class.java), emptySet(), "sizes",
    )

    private val preloadAdapter: JsonAdapter<ViewVisibility> =
        moshi.adapter(ViewVisibility::class.java, emptySet(), "preload")

    private val nullableStringAdapter2: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contentUrl")

    private val targetingAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "targeting",
    )

    @Volatile
    private var constructorRef: Constructor<ApiAd>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiAd)"

    override fun fromJson(reader: JsonReader): ApiAd {
        reader.beginObject()
        var type: String? = null
        var adUnitIds: ApiAdUnitIds? = null
        var sizes: List<ApiAdSize>? = null
        var preload: ViewVisibility? = null
        var contentUrl: String? = null
        var targeting: Map<String, Any>? = null
        var title: String? = null
        // All bits set means every defaultable parameter is missing. Bit 0 stands for "type", the
        // only parameter with a default, and is cleared once that key is read. Example: with
        // "type" present, -1 becomes -2 (0xFFFFFFFE).
        var mask = -1
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in the payload
                    // don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws rather than falling back to the default; only an
                    // absent key gets "bannerAd".
                    type = nullableStringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    adUnitIds = adUnitIdsAdapter.fromJson(reader)
                    if (adUnitIds == null) {
                        throw Util.unexpectedNull("adUnitIds", "adUnitIds", reader)
                    }
                }
                2 -> {
                    sizes = listOfApiAdSizeAdapter.fromJson(reader)
                    if (sizes == null) {
                        throw Util.unexpectedNull("sizes", "sizes", reader)
                    }
                }
                3 -> {
                    preload = preloadAdapter.fromJson(reader)
                    if (preload == null) {
                        throw Util.unexpectedNull("preload", "preload", reader)
                    }
                }
                // contentUrl is the one nullable field: null and absence both leave it null, with
                // no error.
                4 -> contentUrl = nullableStringAdapter2.fromJson(reader)
                5 -> {
                    targeting = targetingAdapter.fromJson(reader)
                    if (targeting == null) {
                        throw Util.unexpectedNull("targeting", "targeting", reader)
                    }
                }
                6 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Fast path: "type" was read, so the ordinary constructor is called. Required fields are
        // only checked for absence here, after the whole object has been consumed.
        if (mask == 0xFFFFFFFE.toInt()) {
            if (adUnitIds == null) {
                throw Util.missingProperty("adUnitIds", "adUnitIds", reader)
            }
            if (sizes == null) {
                throw Util.missingProperty("sizes", "sizes", reader)
            }
            if (preload == null) {
                throw Util.missingProperty("preload", "preload", reader)
            }
            if (targeting == null) {
                throw Util.missingProperty("targeting", "targeting", reader)
            }
            if (title == null) {
                throw Util.missingProperty("title", "title", reader)
            }
            return ApiAd(
                type = type as String,
                adUnitIds = adUnitIds,
                sizes = sizes,
                preload = preload,
                contentUrl = contentUrl,
                targeting = targeting,
                title = title,
            )
        }

        // "type" was absent: the synthetic default constructor applies its default value
        val localConstructor: Constructor<ApiAd> = this.constructorRef ?: ApiAd::class.java.getDeclaredConstructor(
            String::class.java,
            ApiAdUnitIds::class.java,
            List::class.java,
            ViewVisibility::class.java,
            String::class.java,
            Map::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        // The arguments follow the synthetic constructor's shape: the seven fields, then the mask
        // (-1 here, so type, passed as null, takes its default) and a null marker slot. Example:
        // an object with every key but "type" builds an ApiAd whose type is "bannerAd".
        return localConstructor.newInstance(
            type,
            adUnitIds ?: throw Util.missingProperty("adUnitIds", "adUnitIds", reader),
            sizes ?: throw Util.missingProperty("sizes", "sizes", reader),
            preload ?: throw Util.missingProperty("preload", "preload", reader),
            contentUrl,
            targeting ?: throw Util.missingProperty("targeting", "targeting", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiAd?) {
        // This adapter accepts only non-null values; callers that may pass null must wrap it with
        // nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("adUnitIds")
        adUnitIdsAdapter.toJson(writer, value_.adUnitIds)
        writer.name("sizes")
        listOfApiAdSizeAdapter.toJson(writer, value_.sizes)
        writer.name("preload")
        preloadAdapter.toJson(writer, value_.preload)
        writer.name("contentUrl")
        // Whether a null contentUrl appears as an explicit null or is dropped depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter2.toJson(writer, value_.contentUrl)
        writer.name("targeting")
        targetingAdapter.toJson(writer, value_.targeting)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
