/*
 * Moshi adapter that reads and writes ApiNavigation.Section as a JSON object with the keys type,
 * name, label and elements. fromJson collects each key into a nullable local in any order and
 * skips unknown keys. An int mask records whether the defaulted "type" key was seen. When it was,
 * the primary constructor is called directly. Otherwise the synthetic default constructor is
 * looked up by reflection once and cached, so the class's own default for type applies. toJson
 * always writes all four keys in a fixed order, including type.
 */
package de.fenvatec.szapp.weltatra.data.model.navigation

import app.content2.ApiFallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiNavigation_SectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiNavigation.Section>() {
    /**
     * The order of these names fixes the indices that selectName returns: 0 type, 1 name, 2 label,
     * 3 elements, and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "name", "label", "elements")

    /**
     * Shared by type and name: a JSON null for either is rejected by the null checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )

    /**
     * Used only for label, which is nullable, so a JSON null is returned as null without an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "label",
        )

    /**
     * Element items are typed as nullable ApiFallback, so how each item is parsed depends on the
     * adapter Moshi supplies for that type.
     */
    private val elementsAdapter: JsonAdapter<List<ApiFallback?>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ApiFallback::class.java,
            ),
            emptySet(),
            "elements",
        )

    /**
     * Volatile makes a constructor stored by one thread visible to others. Two threads racing only
     * repeat the reflective lookup and store the same constructor.
     */
    @Volatile
    private var constructorCache: Constructor<ApiNavigation.Section>? = null

    /**
     * Used by Moshi when it describes this adapter, for example in error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ApiNavigation.Section)"

    /**
     * Fails with an exception if name or elements is missing or explicitly null, or if type is
     * explicitly null.
     */
    override fun fromJson(
        reader: JsonReader,
    ): ApiNavigation.Section {
        // These locals stay null until their key is read. If a key appears twice, the later value
        // overwrites the earlier one.
        var type: String? = null
        var name: String? = null
        var label: String? = null
        var elements: List<ApiFallback?>? = null

        // @formatter:off
        reader.beginObject()
        // All bits start set, meaning "use the default" for every defaultable parameter. Bit 0
        // belongs to type.
        var mask = -1
        // Reads keys until the object ends, so the order of the JSON keys does not matter.
        while (reader.hasNext()) {
            // selectName matches against the prepared options. It returns -1 for names it does not
            // know, which the last branch handles.
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit null for type throws rather than falling back to the default;
                    // only an absent key gets the default. Example: -1 and -2 gives -2, which is
                    // binary ...1110 with only bit 0 cleared.
                    type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // "type" has a default value; clear its bit in the mask.
                    mask = mask and -2
                }
                // Name has no default, so it is checked twice: here for an explicit null and after
                // the loop for a missing key.
                1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // An absent label and a null label both leave the local null.
                2 -> label = this.nullableStringAdapter.fromJson(reader)
                // A null elements list is rejected here. A missing one is rejected when the object
                // is built.
                3 -> elements = this.elementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elements", "elements", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        // Required-field checks happen only after the whole object has been consumed.
        reader.endObject()
        // @formatter:on
        if (mask == -2) {
            // The defaulted "type" was read, so the primary constructor can be used.
            return ApiNavigation.Section(
                type = type as String,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                label = label,
                elements = elements ?: throw Util.missingProperty("elements", "elements", reader),
            )
        }

        // "type" was absent: call the synthetic constructor so its default applies.
        val localConstructor: Constructor<ApiNavigation.Section> =
            this.constructorCache ?: ApiNavigation.Section::class.java.getDeclaredConstructor(
                // Type of this parameter: kotlin.String
                String::class.java,
                // Type of this parameter: kotlin.String
                String::class.java,
                // Type of this parameter: kotlin.String?
                String::class.java,
                // Type of this parameter: kotlin.collections.List<ApiFallback?>
                List::class.java,
                // Default mask for parameters with default values.
                Int::class.javaPrimitiveType,
                // Marker for the synthetic default constructor.
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorCache = it }
        // The mask tells the synthetic constructor which arguments to replace with defaults. With
        // type absent the mask is still -1, so the null passed for type is ignored and the class
        // default is used. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            // Constructor parameters in order.
            type,
            name ?: throw Util.missingProperty("name", "name", reader),
            label,
            elements ?: throw Util.missingProperty("elements", "elements", reader),
            mask,
            // Default constructor marker.
            null,
        )
    }

    /**
     * Only non-null sections are written. A nullable slot needs the nullSafe wrapper.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ApiNavigation.Section?,
    ) {
        // Null is rejected with a message that points to nullSafe, instead of writing a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Type is written even when it holds its default value, so output always contains all four
        // keys.
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("label")
        // A null label is written through the nullable adapter, as a JSON null unless the writer
        // is set to omit nulls.
        this.nullableStringAdapter.toJson(writer, value.label)
        writer.name("elements")
        // Each element is serialized by the adapter Moshi supplies for ApiFallback.
        this.elementsAdapter.toJson(writer, value.elements)
        writer.endObject()
    }
}
