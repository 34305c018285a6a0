/*
 * Serialises ApiPushRegistrationRequest as a JSON object with appId, channelIds and deviceId. Each
 * field is required. fromJson reads them in any order and skips unknown names. An explicit null
 * throws during the loop, and a key that never appeared throws missingProperty after it. toJson
 * writes the three keys in that order.
 */
package de.fenvatec.szapp.push.impl.data.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

@Suppress("DEPRECATION", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
internal class ApiPushRegistrationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPushRegistrationRequest>() {
	private val options: JsonReader.Options = JsonReader.Options.of("appId", "channelIds", "deviceId")

	/**
	 * The adapter is requested for appId; fromJson checks its result against null before it is
	 * stored in the boxed local.
	 */
	private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "appId")

	private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "channelIds")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceId")

	@Suppress("ReplaceCallWithBinaryOperator")
	override fun fromJson(reader: JsonReader): ApiPushRegistrationRequest {
		// The locals are nullable so that a field that never appeared can be told apart from one
		// that was read.
		var appId: Long? = null
		var channelIds: List<Long>? = null
		var deviceId: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				// A JSON null for appId throws instead of producing a default such as zero.
				0 -> appId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId", reader)
				1 -> channelIds = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelIds", "channelIds", reader)
				// The device id must be a non-null string. An empty string is not rejected here.
				2 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
			}
		}
		reader.endObject()
		// All three fields must be present, otherwise the first one missing, in this order, is
		// reported.
		return ApiPushRegistrationRequest(
				appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
				channelIds = channelIds ?: throw Util.missingProperty("channelIds", "channelIds", reader),
				deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
		)
	}

	/**
	 * A null value throws, and callers that need null output must wrap the adapter in nullSafe.
	 */
	override fun toJson(writer: JsonWriter, value_: ApiPushRegistrationRequest?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("appId")
		longAdapter.toJson(writer, value_.appId)
		writer.name("channelIds")
		listOfLongAdapter.toJson(writer, value_.channelIds)
		writer.name("deviceId")
		stringAdapter.toJson(writer, value_.deviceId)
		writer.endObject()
	}

	override fun toString(): String = buildString(48) {
		append("GeneratedJsonAdapter(").append("ApiPushRegistrationRequest").append(')')
	}
}
