/*
 * Reads and writes ApiFollowedTopicsOverviewPage as a JSON object with the keys type, content and
 * tracking. fromJson gathers the fields in any order, skips unknown keys and records in a bit mask
 * whether type was seen. When type was read, it calls the normal constructor. Otherwise it calls
 * the Kotlin synthetic default-argument constructor, which fills in the declared default for type.
 * toJson always writes all three keys in a fixed order.
 */
package de.fenvatec.szapp.ixdavio.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

import app.content2.ApiFallback

import de.fenvatec.szapp.core.shared.data.model.ApiTracking

import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
internal class ApiFollowedTopicsOverviewPageJsonAdapter(moshi: Moshi) : JsonAdapter<ApiFollowedTopicsOverviewPage>() {
	/**
	 * The index of each name here is the branch number that selectName returns in fromJson, so
	 * reordering the names breaks decoding.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("type", "content", "tracking")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

	private val listOfApiFallbackAdapter: JsonAdapter<List<ApiFallback>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiFallback::class.java), emptySet(), "content")

	private val apiTrackingAdapter: JsonAdapter<ApiTracking?> = moshi.adapter(ApiTracking::class.java, emptySet(), "tracking")

	/**
	 * The default-argument constructor is looked up by reflection on first need and cached; being
	 * volatile, a value set by one thread is seen by others, though two threads may both do the
	 * lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<ApiFollowedTopicsOverviewPage>? = null

	@Suppress("ReplaceCallWithBinaryOperator")
	override fun fromJson(reader: JsonReader): ApiFollowedTopicsOverviewPage {
		var type: String? = null
		var content: List<ApiFallback>? = null
		var tracking: ApiTracking? = null
		reader.beginObject()
		// Bit 0 is cleared once "type" was read; a set bit makes the constructor use the default.
		var mask0 = -1
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					// An explicit JSON null for type throws instead of falling back to the
					// default; only an absent key uses the default.
					type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				// Content is required: an explicit null throws here, and a missing key throws
				// after the loop.
				1 -> content = listOfApiFallbackAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
				// Tracking is optional, so null and absent both leave it null.
				2 -> tracking = apiTrackingAdapter.fromJson(reader)
			}
		}
		reader.endObject()
		// The mask starts as -1 (all bits set). Reading type clears bit 0, which gives 0xfffffffe,
		// so this branch runs exactly when type was present.
		if (mask0 == 0xfffffffe.toInt()) {
			return ApiFollowedTopicsOverviewPage(
					type = type as String,
					content = content ?: throw Util.missingProperty("content", "content", reader),
					tracking = tracking
			)
		} else {
			// The reflective signature is the three fields, then an int mask and the marker. Bit 0
			// still set tells the constructor to ignore the passed null type and use its default.
			val localConstructor: Constructor<ApiFollowedTopicsOverviewPage> = this.constructorRef ?: ApiFollowedTopicsOverviewPage::class.java.getDeclaredConstructor(String::class.java, List::class.java, ApiTracking::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			return localConstructor.newInstance(
					type,
					content ?: throw Util.missingProperty("content", "content", reader),
					tracking,
					mask0,
					null
			)
		}
	}

	/**
	 * Writes every key, including tracking when it is null, so the output always has the same
	 * three names.
	 */
	override fun toJson(writer: JsonWriter, value_: ApiFollowedTopicsOverviewPage?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("type")
		stringAdapter.toJson(writer, value_.type)
		writer.name("content")
		listOfApiFallbackAdapter.toJson(writer, value_.content)
		writer.name("tracking")
		apiTrackingAdapter.toJson(writer, value_.tracking)
		writer.endObject()
	}

	/**
	 * The capacity 51 only presizes the builder.
	 */
	override fun toString(): String = buildString(51) {
		append("GeneratedJsonAdapter(").append("ApiFollowedTopicsOverviewPage").append(')')
	}
}
