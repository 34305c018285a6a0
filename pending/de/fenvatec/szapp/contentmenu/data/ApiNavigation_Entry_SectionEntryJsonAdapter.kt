/*
 * Converts ApiNavigation.Entry.SectionEntry to and from a JSON object with the keys type, name,
 * label, tracking, reference and icon. The constructor gets one adapter per value type from moshi.
 * b walks the object's keys and hands each key to its adapter. It then builds the entry directly
 * when type was read, or through a cached reflective constructor when it was not. f refuses null
 * and writes all six keys in the order of options.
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
import navigation.NavigationIcon
import w9.c_2

class ApiNavigation_Entry_SectionEntryJsonAdapter(moshi: n0_2) : t_2<ApiNavigation.Entry.SectionEntry>() {

    /**
     * Each key's position here is the index that the when in b matches, so reordering the keys
     * means renumbering those branches.
     */
    private val options = c_2.b(
        "type",
        "name",
        "label",
        "tracking",
        "reference",
        "icon"
    )

    private val typeAdapter: t_2<String> = moshi.c(String::class.java, w_2.a, "type")
    private val labelAdapter: t_2<String?> = moshi.c(String::class.java, w_2.a, "label")
    private val trackingAdapter: t_2<ApiTracking?> = moshi.c(ApiTracking::class.java, w_2.a, "tracking")
    private val referenceAdapter: t_2<Reference?> = moshi.c(Reference::class.java, w_2.a, "reference")

    private val iconAdapter: t_2<NavigationIcon?> = moshi.c(
        NavigationIcon::class.java,
        w_2.a,
        "icon"
    )

    /**
     * Filled on the first decode that lacks type. Volatile lets other threads see the stored
     * lookup, and if racing threads each look it up, either stored result serves later calls.
     */
    @Volatile
    private var constructorRef: Constructor<ApiNavigation.Entry.SectionEntry>? =
        null

    override fun b(reader: y_2): ApiNavigation.Entry.SectionEntry {
        var type: String? = null
        var name: String? = null
        var label: String? = null
        var tracking: ApiTracking? = null
        var reference: Reference? = null
        var icon: NavigationIcon? = null
        // Starts with all bits set. Only the type branch clears bit 0, so the mask ends at -2
        // (0xFFFFFFFE) if type was read and -1 if not.
        var mask = -1
        reader.e()
        while (reader.A()) {
            when (reader.r0(options)) {
                -1 -> { reader.D0(); reader.J0() }
                0 -> {
                    // A null type value throws here, while an absent type key only leaves the mask
                    // at -1.
                    type = typeAdapter.b(reader)
                        ?: throw f_2.m(
                            "type", "type", reader
                        )
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> name =
                    typeAdapter.b(reader) ?: throw f_2.m("name", "name", reader)
                2 -> label = labelAdapter.b(reader)
                3 -> tracking = trackingAdapter.b(reader)
                4 -> reference = referenceAdapter.b(reader)
                5 -> icon = iconAdapter.b(reader)
                else -> { }
            }
        }
        reader.v()
        // Example: {"type":"a","name":"b"} gives -1 and 0xFFFFFFFE = -2, so this branch runs. The
        // cast holds because bit 0 is cleared only after a non-null type is stored.
        if (mask == 0xFFFFFFFE.toInt()) {
            return ApiNavigation.Entry.SectionEntry(
                type = type as String,
                name = name ?: throw f_2.g("name", "name", reader),
                label = label,
                tracking = tracking,
                reference = reference,
                icon = icon
            )
        }
        // Reached when type was absent. Mask -1 fills the Int slot and null fills the f_2.c slot,
        // and name is still required.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: ApiNavigation.Entry.SectionEntry::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            ApiTracking::class.java,
            Reference::class.java,
            NavigationIcon::class.java,
            Int::class.javaPrimitiveType,
            f_2.c
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            type,
            name ?: throw f_2.g("name", "name", reader),
            label,
            tracking,
            reference,
            icon,
            mask,
            null
        )
    }

    override fun f(writer: f0_2, value: ApiNavigation.Entry.SectionEntry?) {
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
        writer.M("icon")
        iconAdapter.f(writer, value.icon)
        writer.E()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiNavigation.Entry.SectionEntry)"
}
