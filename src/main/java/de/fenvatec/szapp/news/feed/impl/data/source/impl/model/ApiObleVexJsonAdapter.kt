/*
 * Reads and writes ApiObleVex as a JSON object with the keys type, content and title. fromJson
 * gathers known keys into locals and skips the rest. content is required, title may be absent or
 * null, and an absent type makes the method build through the cached reflective defaults
 * constructor. toJson writes all three keys; the nullable adapter carries title, so a null title
 * reaches the writer.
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

public class ApiObleVexJsonAdapter(
   moshi: Moshi,
) : JsonAdapter<ApiObleVex>() {
   /**
    * selectName returns each name's index here: 0 for type, 1 for content and 2 for title,
    * matching the when branches.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("type", "content", "title")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

   private val contentAdapter: JsonAdapter<List<ApiFallback?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java),
      emptySet(), "content")

   /**
    * Same String type as stringAdapter, but typed to allow null, because title is String?.
    */
   private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

   /**
    * Looked up once, when the first object without type arrives; concurrent first calls may each
    * do the lookup, with the last write kept.
    */
   @Volatile
   private var constructorCache: Constructor<ApiObleVex>? = null

   public override fun toString(): String = "GeneratedJsonAdapter(ApiObleVex)"

   public override fun fromJson(reader: JsonReader): ApiObleVex {
      var type: String? = null
      var content: kotlin.collections.List<ApiFallback?>? = null
      var title: String? = null
      // Bit 0 stays set until type is read, so the defaults constructor supplies
      // "obleVex".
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
            1 -> {
               // An explicit null list fails at once; an absent key fails later, in the
               // missing-property check.
               content = contentAdapter.fromJson(reader)
               if (content == null) {
                  throw Util.unexpectedNull("content", "content", reader)
               }
            }
            2 -> {
               // Both an explicit null and an absent key leave title null, and it is passed as
               // read on either path because it has no default.
               title = nullableStringAdapter.fromJson(reader)
            }
         }
      }
      reader.endObject()
      // -2 means only bit 0 was cleared, so type came from the JSON.
      if (_mask0 == 0xfffffffe.toInt()) {
         // All parameters with defaults are set, invoke the constructor directly
         val tmpValue_0 = type as kotlin.String
         @Suppress("UNCHECKED_CAST")
         val content = content as List<ApiFallback?>?
         if (content == null)  {
            throw Util.missingProperty("content", "content", reader)
         }
         return ApiObleVex(
            type = tmpValue_0,
            content = content,
            title = title
         )
      } else {
         // Reflectively invoke the synthetic defaults constructor
         @Suppress("UNCHECKED_CAST")
         val localConstructor = this.constructorCache ?:
             ApiObleVex::class.java.getDeclaredConstructor(String::class.java,
             List::class.java, String::class.java, Int::class.javaPrimitiveType,
             Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                 this.constructorCache = it
             }
         // Only content is checked on this path, since title accepts null and type takes its
         // default.
         if (content == null)  {
            throw Util.missingProperty("content", "content", reader)
         }
         // The argument order follows getDeclaredConstructor: type, content, title, then the mask
         // and a null marker.
         return localConstructor.newInstance(
            type,
            content as kotlin.collections.List<ApiFallback?>,
            title,
            _mask0,
            null
         )
      }
   }

   public override fun toJson(writer: JsonWriter, value_: ApiObleVex?) {
      // A null value fails here; only the nullSafe wrapper turns null into JSON output.
      if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

      writer.beginObject()
      writer.name("type")
      stringAdapter.toJson(writer, value_.type)
      writer.name("content")
      contentAdapter.toJson(writer, value_.content)
      writer.name("title")
      // A null title is handed to the writer as a null value, and the writer's own null setting
      // decides whether the key appears.
      nullableStringAdapter.toJson(writer, value_.title)
      writer.endObject()
   }
}
