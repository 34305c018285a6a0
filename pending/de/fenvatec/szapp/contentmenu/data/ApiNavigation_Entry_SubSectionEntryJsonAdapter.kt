/*
 * Converts ApiNavigation.Entry.SubSectionEntry to and from a JSON object with the keys type, name,
 * label, tracking and reference. b reads keys by their index in options and records in a bit mask
 * whether type was seen. It then picks a direct or a cached reflective constructor from that mask.
 * f writes all five keys back in the same order.
 */
package de.fenvatec.szapp.contentmenu.data

import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor
import py.w_2
import reference.Reference
import ri.f0_2
import ri.n0_2
import ri.t_2
import ri.y_2
import ti.f_2
import w9.c_2

class ApiNavigation_Entry_SubSectionEntryJsonAdapter(moshi: n0_2) : t_2<ApiNavigation.Entry.SubSectionEntry>() {

    private val options = c_2.b(
        "type",
        "name",
        "label",
        "tracking",
        "reference"
    )

    private val typeAdapter: t_2<String> = moshi.c(String::class.java, w_2.a, "type")
    private val labelAdapter: t_2<String?> = moshi.c(String::class.java, w_2.a, "label")
    private val trackingAdapter: t_2<ApiTracking?> = moshi.c(ApiTracking::class.java, w_2.a, "tracking")

    private val referenceAdapter: t_2<Reference?> = moshi.c(
        Reference::class.java,
        w_2.a,
        "reference"
    )

    /**
     * Cached after the first decode without type. Volatile makes a stored lookup visible to other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<ApiNavigation.Entry.SubSectionEntry>? =
        null

    override fun b(reader: y_2): ApiNavigation.Entry.SubSectionEntry {
        var type: String? = null
        var name: String? = null
        var label: String? = null
        var tracking: ApiTracking? = null
        var reference: Reference? = null
        // -1 has every bit set. Reading type clears bit 0 and nothing else changes the mask, so
        // after the loop it is -2 or -1.
        var mask = -1
        reader.e()
        while (reader.A()) {
            // Keys not listed in options take the -1 branch and set no field.
            when (reader.r0(options)) {
                -1 -> { reader.D0(); reader.J0() }
                0 -> {
                    type = typeAdapter.b(reader)
                        ?: throw f_2.m(
                            "type", "type", reader
                        )
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                // name shares typeAdapter with type. A null value throws here, and an absent key
                // throws when the entry is built.
                1 -> name =
                    typeAdapter.b(reader) ?: throw f_2.m("name", "name", reader)
                2 -> label = labelAdapter.b(reader)
                3 -> tracking = trackingAdapter.b(reader)
                4 -> reference = referenceAdapter.b(reader)
                else -> { }
            }
        }
        reader.v()
        // Example: with type present, -1 and 0xFFFFFFFE is -2, so the cast of type to String holds
        // and the plain constructor runs.
        if (mask == 0xFFFFFFFE.toInt()) {
            return ApiNavigation.Entry.SubSectionEntry(
                type = type as String,
                name = name ?: throw f_2.g("name", "name", reader),
                label = label,
                tracking = tracking,
                reference = reference
            )
        }
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: ApiNavigation.Entry.SubSectionEntry::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            ApiTracking::class.java,
            Reference::class.java,
            Int::class.javaPrimitiveType, f_2.c
        ).also { this.constructorRef = it }
        // Here type is null and mask is -1. The lookup above matches the five field types plus an
        // Int and an f_2.c parameter.
        return localConstructor.newInstance(
            type, name ?: throw f_2.g("name", "name", reader), label, tracking, reference, mask,
            null
        )
    }

    /**
     * Refuses a null value; otherwise writes the five keys in options order, each followed by its
     * adapter's output, including the nullable ones.
     */
    override fun f(writer: f0_2, value: ApiNavigation.Entry.SubSectionEntry?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.M("type")
        typeAdapter.f(writer, value.type)
        writer.M("name")
        typeAdapter.f(writer, value.name)
        writer.M("label")
        labelAdapter.f(writer, value.label)
        writer.M("tracking")
        trackingAdapter.f(writer, value.tracking)
        writer.M("reference")
        referenceAdapter.f(writer, value.reference)
        writer.E()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiNavigation.Entry.SubSectionEntry)"
}
