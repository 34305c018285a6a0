/*
 * Reads and writes ApiAutoConfigTab as a four-key object. One string adapter is reused for both
 * title and layout, and Moshi-supplied adapters handle the icon and the reference. fromJson fills
 * locals as keys appear, skips unknown ones and checks required values twice: an explicit null
 * throws at once, while an absent key throws after endObject. toJson writes all four keys in
 * declaration order.
 */
package de.fenvatec.szapp.weltatra.data.model.auto

import autoconfig.TabIcon
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiReference

class ApiAutoConfigTabJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAutoConfigTab>() {
    /**
     * The index order is title 0, iconReference 1, reference 2 and layout 3, and it must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "iconReference",
        "reference", "layout")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val tabIconAdapter: JsonAdapter<TabIcon> = moshi.adapter(TabIcon::class.java, emptySet(),
        "iconReference")

    private val apiReferenceAdapter: JsonAdapter<ApiReference> =
        moshi.adapter(ApiReference::class.java, emptySet(), "reference")

    override fun fromJson(reader: JsonReader): ApiAutoConfigTab {
        var title: String? = null
        var iconReference: TabIcon? = null
        var reference: ApiReference? = null
        var layout: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                    reader)
                // There is no null check here, so both an explicit null and an absent key leave
                // iconReference null.
                1 -> iconReference = tabIconAdapter.fromJson(reader)
                2 -> reference = apiReferenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "reference", "reference", reader)
                3 -> layout = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("layout",
                    "layout", reader)
            }
        }
        reader.endObject()
        // For {"title":"A","reference":{...},"layout":"grid"} the tab is built with a null icon.
        // Leaving out layout instead throws missingProperty for layout.
        return ApiAutoConfigTab(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            iconReference = iconReference,
            reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
            layout = layout ?: throw Util.missingProperty("layout", "layout", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiAutoConfigTab?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("iconReference")
        tabIconAdapter.toJson(writer, value_.iconReference)
        writer.name("reference")
        apiReferenceAdapter.toJson(writer, value_.reference)
        writer.name("layout")
        stringAdapter.toJson(writer, value_.layout)
        writer.endObject()
    }

    /**
     * 38 is 21 prefix characters, 16 for the class name and one closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ApiAutoConfigTab").append(')') }
}
