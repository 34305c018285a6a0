/*
 * Reads and writes ApiPublicationDateTime as a JSON object with "type" and "date" through Moshi.
 * fromJson records in a bit mask whether the defaulted type was seen. When it was, the Kotlin
 * constructor is called directly. Otherwise the defaults-aware constructor is looked up once by
 * reflection, cached in a volatile field, and given the mask so that Kotlin fills in the default
 * type.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class ApiPublicationDateTimeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiPublicationDateTime>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "date")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "date")

  @Volatile
  private var constructorRef: Constructor<ApiPublicationDateTime>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ApiPublicationDateTime").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiPublicationDateTime {
    var type: String? = null
    var date: Date? = null
    // All bits start set, and bit 0 stands for type. Clearing that bit marks type as supplied, so
    // the mask goes from -1 to 0xfffffffe (-2).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // date has no default, so it takes no mask bit and is only checked for absence after the
        // object ends.
        1 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ApiPublicationDateTime(
          type = type as String,
          date = date ?: throw Util.missingProperty("date", "date", reader)
      )
    }
    // Two threads may both see null and both look the constructor up; at worst the lookup is
    // repeated.
    val localConstructor: Constructor<ApiPublicationDateTime> = this.constructorRef ?:
        ApiPublicationDateTime::class.java.getDeclaredConstructor(String::class.java,
        Date::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter. With a mask of -1, the constructor uses
    // "publicationDateTime" in place of the null type.
    return localConstructor.newInstance(
        type,
        date ?: throw Util.missingProperty("date", "date", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiPublicationDateTime?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
