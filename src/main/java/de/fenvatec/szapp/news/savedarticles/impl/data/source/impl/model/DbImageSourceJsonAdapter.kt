/*
 * Reads and writes DbImageSource as a JSON object with keys href, width and height. One shared
 * string adapter and one shared int adapter, both taken from the supplied Moshi instance, handle
 * the values. Reading fills three nullable locals in whatever key order the input uses, then
 * builds the object only once the closing brace is consumed. Writing always emits all three keys
 * in a fixed order.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DbImageSourceJsonAdapter(moshi: Moshi) : JsonAdapter<DbImageSource>() {

  /**
   * The position of each name here is the index selectName returns, so it must match the 0, 1 and
   * 2 branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("href", "width", "height")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "href")

  /**
   * A single int adapter serves both width and height.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "width")

  override fun toString(): String = "GeneratedJsonAdapter(DbImageSource)"

  override fun fromJson(reader: JsonReader): DbImageSource {
    var href: String? = null
    var width: Int? = null
    var height: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, so extra keys are skipped instead of
      // failing. A repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href",
            reader)
        1 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        2 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit JSON null fails inside the loop, while a key that is absent only fails here with
    // a missing-property error.
    return DbImageSource(
        href = href ?: throw Util.missingProperty("href", "href", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DbImageSource?) {
    // Rejects a null value outright; callers that need null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value_.href)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}
