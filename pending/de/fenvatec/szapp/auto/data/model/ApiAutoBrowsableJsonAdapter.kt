/*
 * Reads and writes ApiAutoBrowsable as a JSON object, handing each value to a String, nullable
 * String or ApiReference adapter taken from Moshi in the constructor. fromJson collects the fields
 * into locals and then builds the object in one of two ways. When "type" was present it calls the
 * normal constructor. Otherwise it calls a reflective default-argument constructor, looked up once
 * and cached, so the declared default applies.
 */
package de.fenvatec.szapp.auto.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

import de.fenvatec.szapp.core.shared.data.model.ApiReference

import java.lang.reflect.Constructor

internal class ApiAutoBrowsableJsonAdapter : JsonAdapter<ApiAutoBrowsable> {
    /**
     * This order fixes what selectName returns below, from 0 for type through 6 for layout, so
     * reordering the names breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "subTitle", "image", "group", "reference", "layout")
    private val stringAdapter: JsonAdapter<String>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val referenceAdapter: JsonAdapter<ApiReference>

    /**
     * Volatile so a constructor stored by one thread is seen by others; concurrent first calls may
     * each do the lookup and store it.
     */
    @Volatile
    private var constructorRef: Constructor<ApiAutoBrowsable>? = null

    public constructor(moshi: Moshi) : super() {
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "type")
        this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "subTitle")
        this.referenceAdapter = moshi.adapter(ApiReference::class.java, emptySet(), "reference")
    }

    public override fun toJson(writer: JsonWriter, value_: ApiAutoBrowsable?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("subTitle")
        this.nullableStringAdapter.toJson(writer, value_.subTitle)
        writer.name("image")
        this.nullableStringAdapter.toJson(writer, value_.image)
        writer.name("group")
        this.nullableStringAdapter.toJson(writer, value_.group)
        writer.name("reference")
        this.referenceAdapter.toJson(writer, value_.reference)
        writer.name("layout")
        this.stringAdapter.toJson(writer, value_.layout)
        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiAutoBrowsable {
        val __type_mask: Int
        var __type: String? = null
        var title: String? = null
        var subTitle: String? = null
        var image: String? = null
        var group: String? = null
        var reference: ApiReference? = null
        var layout: String? = null
        reader.beginObject()
        // Each bit marks a parameter that should take its default value; starting at -1 sets them
        // all, and only bit 0, for type, is ever cleared.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val _result: String = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    __type = _result
                    // -1 and -2 gives -2: clearing bit 0 records that type came from the JSON.
                    mask0 = mask0 and -2
                }
                1 -> title = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                // The optional fields get no null check, so an explicit JSON null and a missing
                // key both leave null.
                2 -> subTitle = this.nullableStringAdapter.fromJson(reader)
                3 -> image = this.nullableStringAdapter.fromJson(reader)
                4 -> group = this.nullableStringAdapter.fromJson(reader)
                5 -> reference = this.referenceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reference", "reference", reader)
                6 -> layout = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("layout", "layout", reader)
            }
        }
        reader.endObject()
        // Only -2 means type was read; title, reference and layout are still checked because a
        // missing key leaves them null, which throws missingProperty.
        if (mask0 == -2) {
            val title_: String = title
                ?: throw Util.missingProperty("title", "title", reader)
            val reference_: ApiReference = reference
                ?: throw Util.missingProperty("reference", "reference", reader)
            val layout_: String = layout
                ?: throw Util.missingProperty("layout", "layout", reader)
            return ApiAutoBrowsable(
                    type = __type as String,
                    title = title_,
                    subTitle = subTitle,
                    image = image,
                    group = group,
                    reference = reference_,
                    layout = layout_
                )
        }
        // "type" was absent: use the synthetic constructor so its default value applies
        __type_mask = mask0
        var localConstructor: Constructor<ApiAutoBrowsable>? = this.constructorRef
        if (localConstructor == null) {
            // The parameter list mirrors the seven properties in declaration order, then the Int
            // mask and the marker type; any change to the properties must be matched here.
            localConstructor = ApiAutoBrowsable::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                ApiReference::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }
        val titleNotNull: String = title ?: throw Util.missingProperty("title", "title", reader)
        val referenceNotNull: ApiReference = reference ?: throw Util.missingProperty("reference", "reference", reader)
        val layoutNotNull: String = layout ?: throw Util.missingProperty("layout", "layout", reader)
        // Here the mask is -1, so bit 0 tells the constructor to ignore the null __type and use
        // "browsable"; the trailing null fills the marker parameter.
        return localConstructor.newInstance(__type, titleNotNull, subTitle, image, group, referenceNotNull, layoutNotNull, __type_mask, null)
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(ApiAutoBrowsable)"
    }
}
