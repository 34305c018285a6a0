/*
 * Reads and writes ApiMissedStoriesPlaceholder, whose only JSON key is type. fromJson skips every
 * other key, so any object, even {}, yields an instance. When type is absent, the reflective
 * defaults constructor fills it in, and constructorCache keeps that constructor for later calls.
 * toJson always writes type back.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiMissedStoriesPlaceholderJsonAdapter(
   moshi: Moshi,
) : JsonAdapter<ApiMissedStoriesPlaceholder>() {
   private val options: JsonReader.Options = JsonReader.Options.of("type")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

   @Volatile
   private var constructorCache: Constructor<ApiMissedStoriesPlaceholder>? = null

   public override fun toString(): String = "GeneratedJsonAdapter(ApiMissedStoriesPlaceholder)"

   public override fun fromJson(reader: JsonReader): ApiMissedStoriesPlaceholder {
      var type: String? = null
      // For {}, the value stays -1 and selects the defaults path; reading type turns it into -2.
      var _mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
              type = stringAdapter.fromJson(reader)
              // An explicit "type": null fails here, while an absent key falls back to the
              // default.
              if (type == null) {
                 throw Util.unexpectedNull("type", "type", reader)
              }
              _mask0 = _mask0 and 0xfffffffe.toInt()
            }
         }
      }
      reader.endObject()
      // With a single field, no missing-property check is needed: either type was read or its
      // default applies.
      return if (_mask0 == 0xfffffffe.toInt()) {
         // All parameters with defaults are set, invoke the constructor directly
         val tmpValue_0 = type as kotlin.String
         ApiMissedStoriesPlaceholder(
            type = tmpValue_0
         )
      } else {
         // Reflectively invoke the synthetic defaults constructor
         @Suppress("UNCHECKED_CAST")
         val localConstructor = this.constructorCache ?: ApiMissedStoriesPlaceholder::class.java.
             getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
             Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
         // type is null here, and the set bit 0 in _mask0 makes the constructor use its default in
         // place of that null.
         localConstructor.newInstance(
            type,
            _mask0,
            null
         )
      }
   }

   public override fun toJson(writer: JsonWriter, value_: ApiMissedStoriesPlaceholder?) {
      // A null value is rejected, so callers that may hold null must use the nullSafe wrapper.
      if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

      writer.beginObject()
      writer.name("type")
      stringAdapter.toJson(writer, value_.type)
      writer.endObject()
   }
}
