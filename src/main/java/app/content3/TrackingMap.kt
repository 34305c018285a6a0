/*
 * Wraps a map as a read-only, parcelable tracking map whose lookups see only a sanitized copy of
 * the input. The copy is built once at construction by sanitize, and every Map member delegates to
 * it, while the data-class equality and parceling use the original source. Writing to a parcel
 * stores the unfiltered entries, and CREATOR builds a new instance from them, so sanitizing runs
 * again on the receiving side.
 */
package app.content3

import android.os.Parcel
import android.os.Parcelable

data class TrackingMap(
    private val source: Map<String, Any>
) : Map<String, Any>, Parcelable {

    /**
     * Example: {"a": listOf("x", 1, "y"), "n": 3.0, "d": 2.5, "o": Any()} becomes {"a": "x,y",
     * "n": 3L, "d": 2.5}.
     */
    private val filtered: Map<String, Any> = sanitize(source)

    override fun containsKey(key: String): Boolean = filtered.containsKey(key)
    override fun containsValue(value: Any): Boolean = filtered.containsValue(value)
    override fun get(key: String): Any? = filtered[key]
    override fun isEmpty(): Boolean = filtered.isEmpty()

    override val entries: Set<Map.Entry<String, Any>> get() = filtered.entries
    override val keys: Set<String> get() = filtered.keys
    override val size: Int get() = filtered.size
    override val values: Collection<Any> get() = filtered.values

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        val source = source
        // Size comes first, then alternating key and value, the same order createFromParcel reads
        // them back in.
        dest.writeInt(source.size)
        source.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeValue(value)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackingMap> {
            override fun createFromParcel(parcel: Parcel): TrackingMap {
                val size = parcel.readInt()
                val list = LinkedHashMap<String?, Any?>(size)
                repeat(size) {
                    list.put(parcel.readString(), parcel.readValue(TrackingMap::class.java.classLoader))
                }
                @Suppress("UNCHECKED_CAST")
                return TrackingMap(list as Map<String, Any>)
            }

            override fun newArray(size: Int) = arrayOfNulls<TrackingMap?>(size)
        }

        // Keeps only String, Double, Long and Boolean values; string lists are joined
        // with commas and whole numbers are stored as Long.
        private fun sanitize(
            input: Map<String, Any>
        ): Map<String, Any> =
            input.mapValues { (_, value) ->
                when (value) {
                    is List<*> -> {
                        val strings = value.filterIsInstance<String>()
                        // A list with no strings yields an empty list, which the final filter
                        // drops, so that key disappears.
                        if (strings.isNotEmpty()) strings.joinToString(",") else strings
                    }
                    is Number -> if (value.isFractionalNumber) value else value.toLong()
                    else -> value
                }
            }.filterValues { it is String || it is Double || it is Long || it is Boolean }
    }
}
