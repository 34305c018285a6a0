/*
 * Reads and writes ApiAutoMediaSource as a JSON object with the keys type, url and format, all
 * strings handled by one String adapter. url and format are required. type is optional; when it is
 * missing, the object is built through Kotlin's default-argument constructor with a mask, so that
 * the default applies. That constructor is looked up by reflection, stored, and reused.
 */
package de.fenvatec.szapp.auto.media.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiAutoMediaSourceJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAutoMediaSource>() {

  private val options: JsonReader.Options = JsonReader.Options.of("type", "url", "format")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  @Volatile
  private var constructorCache: Constructor<ApiAutoMediaSource>? = null

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ApiAutoMediaSource").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiAutoMediaSource {
    reader.beginObject()
    var type: String? = null
    var url: String? = null
    var format: String? = null
    // Bit 0 set means type is still unseen; starting from -1 sets every bit.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) throw Util.unexpectedNull("type", "type", reader)
          // -1 and 0xfffffffe gives -2, so the direct path below is taken.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> format = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format",
            "format", reader)
      }
    }
    reader.endObject()
    // This is equal only when type was read, so the primary constructor can be called with it.
    if (mask == 0xfffffffe.toInt()) {
      return ApiAutoMediaSource(
        type = type as String,
        url = url ?: throw Util.missingProperty("url", "url", reader),
        format = format ?: throw Util.missingProperty("format", "format", reader)
      )
    } else {
      // The parameter list mirrors the three fields, then the Int mask and the marker class of
      // Kotlin's default-argument constructor.
      val localConstructor: Constructor<ApiAutoMediaSource> = this.constructorCache ?:
          ApiAutoMediaSource::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it
      }
      // With bit 0 still set, the constructor ignores the null type and uses "media"; the final
      // null fills the marker slot.
      return localConstructor.newInstance(
          type,
          url ?: throw Util.missingProperty("url", "url", reader),
          format ?: throw Util.missingProperty("format", "format", reader),
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiAutoMediaSource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("format")
    stringAdapter.toJson(writer, value_.format)
    writer.endObject()
  }
}
