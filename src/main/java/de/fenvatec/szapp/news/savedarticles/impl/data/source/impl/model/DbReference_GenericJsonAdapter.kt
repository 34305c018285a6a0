/*
 * Reads and writes DbReference.Generic as JSON with keys type, contentType and uri. type and uri
 * are required and non-null, while contentType may be null or absent. An int bitmask records
 * whether contentType was present. When it was, the public constructor is called. When it was not,
 * a reflective constructor that takes the mask is used so the Kotlin default for contentType
 * applies.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DbReference_GenericJsonAdapter(moshi: Moshi) : JsonAdapter<DbReference.Generic>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "contentType", "uri")

  private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "contentType")

  /**
   * Caches the reflective constructor lookup. Concurrent first calls may each look it up, but they
   * store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<DbReference.Generic>? = null

  override fun toString(): String = "GeneratedJsonAdapter(DbReference.Generic)"

  override fun fromJson(reader: JsonReader): DbReference.Generic {
    var type0: String? = null
    var contentType1: String? = null
    var uri2: String? = null
    // All bits start set, meaning every defaultable parameter still uses its default. Bit 1 (value
    // 2) stands for contentType.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type0 = nonNullStringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("type", "type", reader)
        }
        1 -> {
          // Presence counts even when the value is null, so an explicit null clears the bit just
          // as a string does.
          contentType1 = nullableStringAdapter.fromJson(reader)
          // Clear the default-argument bit for contentType
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          uri2 = nonNullStringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("uri", "uri", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"type":"a","contentType":null,"uri":"b"} leaves mask -3 (0xfffffffd) and takes
    // this branch, while {"type":"a","uri":"b"} leaves -1 and takes the reflective branch.
    return if (mask0 == 0xfffffffd.toInt()) {
      DbReference.Generic(
        type = type0 ?: throw Util.missingProperty("type", "type", reader),
        contentType = contentType1,
        uri = uri2 ?: throw Util.missingProperty("uri", "uri", reader)
      )
    } else {
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<DbReference.Generic> = this.constructorRef ?:
          DbReference.Generic::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing the mask with contentType unset makes the constructor substitute the declared
      // default. The trailing null fills the marker parameter.
      localConstructor.newInstance(
          type0 ?: throw Util.missingProperty("type", "type", reader),
          contentType1,
          uri2 ?: throw Util.missingProperty("uri", "uri", reader),
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DbReference.Generic?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nonNullStringAdapter.toJson(writer, value_.type)
    writer.name("contentType")
    // contentType goes through the nullable adapter, so a null value is handed on instead of
    // throwing.
    nullableStringAdapter.toJson(writer, value_.contentType)
    writer.name("uri")
    nonNullStringAdapter.toJson(writer, value_.uri)
    writer.endObject()
  }
}
