/*
 * Converts ApiSzMarketingScreenImage to and from a JSON object with "images" and "altText",
 * passing each value to adapters taken from Moshi once at construction. Reading collects values in
 * any key order and records in a bit mask whether altText appeared. It then calls either the plain
 * constructor or a defaults-aware constructor found by reflection.
 */
package de.fenvatec.szapp.weltatra.data.model.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiImageSource
import java.lang.reflect.Constructor

class ApiSzMarketingScreenImageJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSzMarketingScreenImage>() {
    /**
     * selectName returns indices in this order, so the when branches in fromJson must follow the
     * same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("images", "altText")

    private val imageListAdapter: JsonAdapter<List<ApiImageSource>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ApiImageSource::class.java),
            emptySet(),
            "images",
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "altText")

    /**
     * Filled on the first use of the defaults path; concurrent first calls may each look it up,
     * and the last write is kept.
     */
    @Volatile
    private var constructorCache: Constructor<ApiSzMarketingScreenImage>? = null

    public override fun toJson(writer: JsonWriter, value_: ApiSzMarketingScreenImage?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("images")
      imageListAdapter.toJson(writer, value_.images)
      writer.name("altText")
      stringAdapter.toJson(writer, value_.altText)
      writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): ApiSzMarketingScreenImage {
      var images: List<ApiImageSource>? = null
      var altText: String? = null
      // Cleared bits mark parameters read from JSON; set bits let the synthetic constructor use defaults.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> images = imageListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images",
              "images", reader)
          1 -> {
            altText = stringAdapter.fromJson(reader)
            // The bit is cleared even for an explicit JSON null, so "altText": null gives null
            // rather than the default.
            mask0 = mask0 and 0xfffffffd.toInt()
          }
        }
      }
      reader.endObject()
      // Example: with altText present, -1 and 0xfffffffd gives 0xfffffffd, so the plain
      // constructor runs; with altText absent the mask stays -1, so the mask-taking constructor
      // fills in the default.
      return if (mask0 == 0xfffffffd.toInt()) {
        ApiSzMarketingScreenImage(
          images = images ?: throw Util.missingProperty("images", "images", reader),
          altText = altText,
        )
      } else {
        val localConstructor: Constructor<ApiSzMarketingScreenImage> = this.constructorCache
            ?: ApiSzMarketingScreenImage::class.java.getDeclaredConstructor(List::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
        localConstructor.newInstance(
          images ?: throw Util.missingProperty("images", "images", reader),
          altText,
          mask0,
          null
        )
      }
    }

    /**
     * 47 is the exact output length: 21 prefix characters, 25 for the class name and 1
     * parenthesis.
     */
    public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApiSzMarketingScreenImage").append(')')
    }
}
