/*
 * Converts ApiNavigation.Entry.TopLevelEntry to and from a JSON object with the keys type, name,
 * label, tracking, reference, elements and icon. Adapters for each value type come from moshi
 * once, at construction. b dispatches each key by its index in options and uses a bit mask to note
 * whether type was present. It then calls either the plain constructor or a reflective one that it
 * caches. name and elements are required on both paths, and f writes all seven keys back in the
 * same order.
 */
package de.fenvatec.szapp.contentmenu.data

import com.google.android.gms.internal.play_billing.e2_2
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import java.lang.reflect.Constructor
import py.w_2
import reference.Reference
import ri.f0_2
import ri.n0_2
import ri.t_2
import ri.y_2
import ti.f_2
import navigation.NavigationElement
import navigation.NavigationIcon
import w9.c_2

class ApiNavigation_Entry_TopLevelEntryJsonAdapter(moshi: n0_2) : t_2<ApiNavigation.Entry.TopLevelEntry>() {

    /**
     * Index order matters: branch 0 in b is type, branch 5 is elements and branch 6 is icon,
     * matching the positions of these strings.
     */
    private val options = c_2.b(
        "type",
        "name",
        "label",
        "tracking",
        "reference",
        "elements",
        "icon"
    )

    private val typeAdapter: t_2<String> = moshi.c(String::class.java, w_2.a, "type")
    private val labelAdapter: t_2<String?> = moshi.c(String::class.java, w_2.a, "label")
    private val trackingAdapter: t_2<ApiTracking?> = moshi.c(ApiTracking::class.java, w_2.a, "tracking")
    private val referenceAdapter: t_2<Reference?> = moshi.c(Reference::class.java, w_2.a, "reference")
    /**
     * Handles the complete NavigationElement list. Its type is built from List and
     * NavigationElement, and b throws if it reads null.
     */
    private val elementsAdapter: t_2<List<NavigationElement>> = moshi.c(
        e2_2.r0(List::class.java, NavigationElement::class.java),
        w_2.a, "elements"
    )
    private val iconAdapter: t_2<NavigationIcon?> = moshi.c(
        NavigationIcon::class.java,
        w_2.a,
        "icon"
    )

    /**
     * Holds the reflective constructor after the first decode that lacks type. Volatile so that a
     * value stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<ApiNavigation.Entry.TopLevelEntry>? =
        null

    override fun b(reader: y_2): ApiNavigation.Entry.TopLevelEntry {
        var type: String? = null
        var name: String? = null
        var label: String? = null
        var tracking: ApiTracking? = null
        var reference: Reference? = null
        var elements: List<NavigationElement>? = null
        var icon: NavigationIcon? = null
        // All bits set at the start. Reading type clears bit 0 and no other branch touches the
        // mask, so -2 means type was read and -1 means it was not.
        var mask = -1
        reader.e()
        while (reader.A()) {
            when (reader.r0(options)) {
                -1 -> { reader.D0(); reader.J0() }
                0 -> {
                    type = typeAdapter.b(reader)
                        ?: throw f_2.m(
                            "type", "type", reader
                        )
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                // name is read with typeAdapter too. A null value throws immediately, and a
                // missing name key throws only at build time.
                1 -> name =
                    typeAdapter.b(reader) ?: throw f_2.m("name", "name", reader)
                2 -> label = labelAdapter.b(reader)
                3 -> tracking = trackingAdapter.b(reader)
                4 -> reference = referenceAdapter.b(reader)
                // A null elements value throws here. An absent elements key leaves elements null
                // and throws when the entry is built.
                5 -> elements = elementsAdapter.b(reader)
                        ?: throw f_2.m(
                            "elements", "elements", reader
                        )
                6 -> icon = iconAdapter.b(reader)
                else -> { }
            }
        }
        reader.v()
        // Example: {"type":"x","name":"y","elements":[]} ends with mask -1 and 0xFFFFFFFE = -2, so
        // this branch runs and type is known to be non-null.
        return if (mask == 0xFFFFFFFE.toInt()) {
            ApiNavigation.Entry.TopLevelEntry(
                type = type as String,
                name = name ?: throw f_2.g("name", "name", reader),
                label = label,
                tracking = tracking,
                reference = reference,
                elements = elements ?: throw f_2.g("elements", "elements", reader),
                icon = icon
            )
        } else {
            // Taken when type never appeared. The lookup lists the seven field types plus an Int
            // and an f_2.c parameter and is stored for later calls.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiNavigation.Entry.TopLevelEntry> =
                this.constructorRef ?: ApiNavigation.Entry.TopLevelEntry::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ApiTracking::class.java,
                    Reference::class.java,
                    List::class.java,
                    NavigationIcon::class.java,
                    Int::class.javaPrimitiveType, f_2.c
                ).also { this.constructorRef = it }
            // Here type is passed as null and mask -1 goes into the Int slot. A missing name or
            // elements still throws before construction.
            localConstructor.newInstance(
                type,
                name ?: throw f_2.g("name", "name", reader),
                label,
                tracking,
                reference,
                elements ?: throw f_2.g("elements", "elements", reader),
                icon,
                mask,
                null
            )
        }
    }

    /**
     * Throws on a null value. Otherwise it writes each key followed by its adapter's output in
     * options order, with name again going through typeAdapter.
     */
    override fun f(writer: f0_2, value: ApiNavigation.Entry.TopLevelEntry?) {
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
        writer.M("elements")
        elementsAdapter.f(writer, value.elements)
        writer.M("icon")
        iconAdapter.f(writer, value.icon)
        writer.E()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiNavigation.Entry.TopLevelEntry)"
}
