/*
 * Reads and writes ApiInteractiveTutorial as a JSON object with the keys type, header and content.
 * fromJson walks the object once, keeps each known value in a local and skips every other key. It
 * then checks that header and content arrived and builds the instance. If type was absent, the
 * class default is used, and the _mask0 bit decides between the direct constructor and the
 * reflective one. One String adapter serves both type and header, the list adapter hands each
 * element to Moshi's ApiFallback adapter, and constructorCache keeps the reflective constructor
 * between calls.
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

public class ApiInteractiveTutorialJsonAdapter(
   moshi: Moshi,
) : JsonAdapter<ApiInteractiveTutorial>() {
   /**
    * The order of names here fixes the indices selectName returns: 0 for type, 1 for header and 2
    * for content, matching the when branches below.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("type", "header", "content")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

   private val contentAdapter: JsonAdapter<List<ApiFallback?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java),
      emptySet(), "content")

   @Volatile
   private var constructorCache: Constructor<ApiInteractiveTutorial>? = null

   public override fun toString(): String = "GeneratedJsonAdapter(ApiInteractiveTutorial)"

   public override fun fromJson(reader: JsonReader): ApiInteractiveTutorial {
      var type: String? = null
      var header: String? = null
      var content: kotlin.collections.List<ApiFallback?>? = null
      // -1 has every bit set, and bit 0 stands for type; reading type clears it, so -1 becomes
      // 0xfffffffe, which is -2.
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
              // A repeated key overwrites the earlier value, and an explicit JSON null fails here
              // at once instead of reaching the missing-property checks.
              type = stringAdapter.fromJson(reader)
              if (type == null) {
                 throw Util.unexpectedNull("type", "type", reader)
              }
              _mask0 = _mask0 and 0xfffffffe.toInt()
            }
            1 -> {
               header = stringAdapter.fromJson(reader)
               if (header == null) {
                  throw Util.unexpectedNull("header_", "header", reader)
               }
            }
            2 -> content = contentAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("content", "content", reader)
         }
      }
      reader.endObject()
      // Exactly -2 means type was present, so no default is needed.
      if (_mask0 == 0xfffffffe.toInt()) {
         // All parameters with defaults are set, invoke the constructor directly
         val tmpValue_0 = type as kotlin.String
         @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
         var header = header as String?
         if (header == null)  {
            throw Util.missingProperty("header_", "header", reader)
         }
         @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
         var content = content as List<ApiFallback?>?
         if (content == null)  {
            throw Util.missingProperty("content", "content", reader)
         }
         return ApiInteractiveTutorial(
            type = tmpValue_0,
            header = header,
            content = content
         )
      } else {
         // Reflectively invoke the synthetic defaults constructor
         @Suppress("UNCHECKED_CAST")
         val localConstructor = this.constructorCache ?:
             ApiInteractiveTutorial::class.java.getDeclaredConstructor(String::class.java, String::class.java,
             List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                 this.constructorCache = it
             }
         // header and content have no defaults, so both paths reject their absence even when type
         // is defaulted.
         if (header == null)  {
            throw Util.missingProperty("header_", "header", reader)
         }
         if (content == null)  {
            throw Util.missingProperty("content", "content", reader)
         }
         // The arguments follow the order given to getDeclaredConstructor; the trailing null fills
         // the marker slot, and the mask tells the constructor which arguments to replace with
         // defaults.
         return localConstructor.newInstance(
            type,
            header as kotlin.String,
            content as kotlin.collections.List<ApiFallback>,
            _mask0,
            null
         )
      }
   }

   public override fun toJson(writer: JsonWriter, value_: ApiInteractiveTutorial?) {
      // fromJson never returns null, and this method fails at once on null; writing null values
      // needs the nullSafe wrapper.
      if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

      // All three keys are written in a fixed order, so type is emitted even when it holds the
      // class default.
      writer.beginObject()
      writer.name("type")
      stringAdapter.toJson(writer, value_.type)
      writer.name("header")
      stringAdapter.toJson(writer, value_.header)
      writer.name("content")
      contentAdapter.toJson(writer, value_.content)
      writer.endObject()
   }
}
