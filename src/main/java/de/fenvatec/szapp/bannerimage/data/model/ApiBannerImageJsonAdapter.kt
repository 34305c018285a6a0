/*
 * Reads and writes ApiBannerImage as a JSON object with five named members. fromJson walks the
 * object once. It sends each known name to its own field adapter by that name's position in
 * options and skips every other name. It then builds the model, applying the type default and the
 * check for the required image. toJson goes through writeValue, which emits the members in a fixed
 * order.
 */
package de.fenvatec.szapp.bannerimage.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.fenvatec.szapp.core.shared.data.model.ApiImage
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

internal class ApiBannerImageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiBannerImage>() {
  /**
   * Positions here must match the when branches in fromJson, from type at 0 to tracking at 4.
   * Reordering this list without the branches would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "image",
      "reference", "tracking")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val imageAdapter: JsonAdapter<ApiImage> = moshi.adapter(ApiImage::class.java,
      emptySet(), "image")

  private val referenceAdapter: JsonAdapter<ApiReference?> =
      moshi.adapter(ApiReference::class.java, emptySet(), "reference")

  private val trackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java,
      emptySet(), "tracking")

  override fun toJson(writer: JsonWriter, value_: ApiBannerImage?) {
    writeValue(writer, value_)
  }

  override fun fromJson(reader: JsonReader): ApiBannerImage {
    reader.beginObject()
    // Locals start as null so that an absent member can be recognised after the loop; a repeated
    // key simply overwrites the earlier value.
    var type: String? = null
    var title: String? = null
    var image: ApiImage? = null
    var reference: ApiReference? = null
    var tracking: ApiTracking? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for type fails here, while a missing type falls back to
        // "bannerImage" when the model is built.
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)

        1 -> title = titleAdapter.fromJson(reader)

        // Image is the only required member: an explicit null fails here with unexpectedNull, and
        // absence fails after the loop with missingProperty.
        2 -> image = imageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)

        3 -> reference = referenceAdapter.fromJson(reader)

        4 -> tracking = trackingAdapter.fromJson(reader)

        -1 -> {
          // Names that selectName does not know (result -1) are dropped together with their whole
          // value, so extra members in the payload are tolerated.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object holding only "image" yields type "bannerImage" and null title, reference
    // and tracking.
    return ApiBannerImage(
        type = type ?: "bannerImage",
        title = title,
        image = image ?: throw Util.missingProperty("image", "image", reader),
        reference = reference,
        tracking = tracking
    )
  }

  /**
   * Every member name is written, including those whose value is null. A null model is rejected
   * with an exception rather than written as JSON null.
   */
  fun writeValue(writer: JsonWriter, value_: ApiBannerImage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
          )
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("image")
    imageAdapter.toJson(writer, value_.image)
    writer.name("reference")
    referenceAdapter.toJson(writer, value_.reference)
    writer.name("tracking")
    trackingAdapter.toJson(writer, value_.tracking)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiBannerImage)"}
