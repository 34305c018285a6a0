/*
 * Reads and writes ApiLogoTopicCluster as a JSON object with the keys type, content and logoType.
 * fromJson reads the object in one pass, ignores unknown keys and collects the three values into
 * locals. It then requires content and logoType, and lets an absent type fall back to the class
 * default through the _mask0 bit and a cached reflective constructor. toJson writes all three keys
 * back with the same shared adapters.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiLogoTopicClusterJsonAdapter(
   moshi: Moshi,
) : JsonAdapter<ApiLogoTopicCluster>() {
   /**
    * The position of each name is the index selectName returns: 0 for type, 1 for content and 2
    * for logoType.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("type", "content", "logoType")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

   private val contentAdapter: JsonAdapter<List<ApiFallback?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java),
      emptySet(), "content")

   @Volatile
   private var constructorCache: Constructor<ApiLogoTopicCluster>? = null

   public override fun toString(): String = "GeneratedJsonAdapter(ApiLogoTopicCluster)"

   public override fun fromJson(reader: JsonReader): ApiLogoTopicCluster {
      var type: String? = null
      var content: kotlin.collections.List<ApiFallback?>? = null
      var logoType: String? = null
      // Starts with all bits set; only bit 0 is used, and it tracks whether type has been read.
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
              if (type == null) {
                 throw Util.unexpectedNull("type", "type", reader)
              }
              _mask0 = _mask0 and 0xfffffffe.toInt()
            }
            // A JSON null list fails here, while an empty array passes and gives an empty list.
            1 -> content = contentAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("content", "content", reader)

            2 -> {
               // If logoType appears twice, the later value replaces the earlier one.
               logoType = stringAdapter.fromJson(reader)
               if (logoType == null) {
                  throw Util.unexpectedNull("logoType", "logoType", reader)
               }
            }
         }
      }
      reader.endObject()
      // For example, an object with type read ends with -1 and 0xfffffffe, which is -2, and takes
      // the direct path; without type it stays -1.
      if (_mask0 == 0xfffffffe.toInt()) {
         // All parameters with defaults are set, invoke the constructor directly
         val tmpValue_0 = type as kotlin.String
         // Neither content nor logoType has a default, so an absent key fails with missingProperty
         // only after the whole object has been consumed.
         @Suppress("UNCHECKED_CAST")
         val content = content as List<ApiFallback?>?
         if (content == null)  {
            throw Util.missingProperty("content", "content", reader)
         }
         @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
         var logoType = logoType as String?
         if (logoType == null)  {
            throw Util.missingProperty("logoType", "logoType", reader)
         }
         return ApiLogoTopicCluster(
            type = tmpValue_0,
            content = content,
            logoType = logoType
         )
      } else {
         // Reflectively invoke the synthetic defaults constructor
         @Suppress("UNCHECKED_CAST")
         val localConstructor = this.constructorCache ?:
             ApiLogoTopicCluster::class.java.getDeclaredConstructor(String::class.java,
             List::class.java, String::class.java, Int::class.javaPrimitiveType,
             Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                 this.constructorCache = it
             }
         // The same required-field checks repeat on the defaults path, because only type may be
         // omitted.
         if (content == null)  {
            throw Util.missingProperty("content", "content", reader)
         }
         if (logoType == null)  {
            throw Util.missingProperty("logoType", "logoType", reader)
         }
         // The arguments must match the parameter types passed to getDeclaredConstructor, in
         // order: String, List, String, int mask, then null for the marker.
         return localConstructor.newInstance(
            type,
            content as kotlin.collections.List<ApiFallback?>,
            logoType as kotlin.String,
            _mask0,
            null
         )
      }
   }

   public override fun toJson(writer: JsonWriter, value_: ApiLogoTopicCluster?) {
      // A null value fails here, because only a nullSafe wrapper writes JSON null.
      if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

      // type is always written, even when it equals the default, so output read back takes the
      // direct constructor path.
      writer.beginObject()
      writer.name("type")
      stringAdapter.toJson(writer, value_.type)
      writer.name("content")
      contentAdapter.toJson(writer, value_.content)
      writer.name("logoType")
      stringAdapter.toJson(writer, value_.logoType)
      writer.endObject()
   }
}
