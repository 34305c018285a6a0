/*
 * Converts ApiPushPayload to and from a JSON object. fromJson reads the six keys in any order into
 * local variables and skips names it does not know. It enforces that pushChannelIds and body are
 * present and not null, and it leaves the other fields null when they are absent or null. Since no
 * field declares a default, it always uses the plain constructor with no mask. toJson writes all
 * six keys in declaration order.
 */
package de.fenvatec.szapp.push.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@Suppress("DEPRECATION", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
internal class ApiPushPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPushPayload>() {
	/**
	 * The position of each name must match the branch numbers of the when in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("pushChannelIds", "title", "body",
			"image", "reference", "tracking")

	private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "pushChannelIds")

	/**
	 * One nullable adapter serves both title and image; body has its own adapter because it must
	 * not be null.
	 */
	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

	private val requiredStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "body")

	private val apiReferenceAdapter: JsonAdapter<ApiReference?> = moshi.adapter(ApiReference::class.java, emptySet(), "reference")

	private val apiTrackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

	@Suppress("ReplaceCallWithBinaryOperator")
	override fun fromJson(reader: JsonReader): ApiPushPayload {
		var pushChannelIds: List<Long>? = null
		var title: String? = null
		var body: String? = null
		var image: String? = null
		var reference: ApiReference? = null
		var tracking: ApiTracking? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				// An explicit null list throws at once, naming the field; a missing key is caught
				// after the loop instead.
				0 -> pushChannelIds = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushChannelIds", "pushChannelIds", reader)
				// For title, image, reference and tracking, null and absence both end up as null.
				1 -> title = stringAdapter.fromJson(reader)
				2 -> body = requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
				3 -> image = stringAdapter.fromJson(reader)
				4 -> reference = apiReferenceAdapter.fromJson(reader)
				5 -> tracking = apiTrackingAdapter.fromJson(reader)
			}
		}
		reader.endObject()
		// A required field that never appeared fails here with missingProperty, which is a
		// different error from the unexpectedNull raised inside the loop.
		return ApiPushPayload(
				pushChannelIds = pushChannelIds ?: throw Util.missingProperty("pushChannelIds", "pushChannelIds", reader),
				title = title,
				body = body ?: throw Util.missingProperty("body", "body", reader),
				image = image,
				reference = reference,
				tracking = tracking,
		)
	}

	/**
	 * Nullable fields are written too, so the output always contains all six names.
	 */
	override fun toJson(writer: JsonWriter, value_: ApiPushPayload?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("pushChannelIds")
		listOfLongAdapter.toJson(writer, value_.pushChannelIds)
		writer.name("title")
		stringAdapter.toJson(writer, value_.title)
		writer.name("body")
		requiredStringAdapter.toJson(writer, value_.body)
		writer.name("image")
		stringAdapter.toJson(writer, value_.image)
		writer.name("reference")
		apiReferenceAdapter.toJson(writer, value_.reference)
		writer.name("tracking")
		apiTrackingAdapter.toJson(writer, value_.tracking)
		writer.endObject()
	}

	/**
	 * The builder size hint does not change the result.
	 */
	override fun toString(): String = buildString(36) {
		append("GeneratedJsonAdapter(").append("ApiPushPayload").append(')')
	}
}
