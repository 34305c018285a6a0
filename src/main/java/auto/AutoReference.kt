/*
 * Turns browse-tree references into strings usable as ids and parses them back. toJsonString emits
 * JSON for every case except Media, whose raw id is returned, while parse decodes JSON only.
 */
package auto

import domain.Reference
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
sealed class AutoReference(private val uuid: String = UUID.randomUUID().toString()) : Reference {

	@Serializable
	data class Media(
		val id: String
	) : AutoReference()

	@Serializable
	sealed class Tree : AutoReference() {

		@Serializable
		data class Browsable(
			val id: String
		) : Tree()

		@Serializable
		data class Playable(
			val id: String
		) : Tree()

	}

	@Serializable
	data object Root : AutoReference()

	@Serializable
	data object Unknown : AutoReference()

	fun toJsonString(): String {
		return when (this) {
			is Media -> id // media ids are returned unchanged
			else -> Json.encodeToString(this)
		}
	}

	companion object {
		/**
		 * Malformed JSON or an unrecognised type makes decoding throw, which runCatching turns
		 * into a null return.
		 */
		fun parse(mediaId: String): AutoReference? {
			return runCatching {
				Json.decodeFromString<AutoReference>(mediaId)
			}.getOrNull()
		}
	}

}
