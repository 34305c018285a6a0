/*
 * Converts ApiNavigation.Entry.SubSection, an entry carrying a list of NavigationElement, to and
 * from a JSON object with seven keys. b reads keys by their position in options and records in a
 * bit mask whether type appeared. It builds the result either with the plain constructor or with a
 * reflective one cached in constructorRef. On either path, name and elements must end up non-null.
 * f writes every key back in options order through the same adapters.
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

class ApiNavigation_Entry_SubSectionJsonAdapter(moshi: n0_2) : t_2<ApiNavigation.Entry.SubSection>() {

    /**
     * The when in b matches on positions in this list, so adding or moving a key means shifting
     * its branches.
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
     * Adapter for the whole list, built from List and NavigationElement. b rejects a null result
     * from it.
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
     * Set on the first decode without type and reused afterwards. Volatile makes the stored value
     * visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ApiNavigation.Entry.SubSection>? =
        null

    override fun b(reader: y_2): ApiNavigation.Entry.SubSection {
        var type: String? = null
        var name: String? = null
        var label: String? = null
        var tracking: ApiTracking? = null
        var reference: Reference? = null
        var elements: List<NavigationElement>? = null
        var icon: NavigationIcon? = null
        // Bit 0 is cleared only in the type branch, so the mask leaves the loop as -2 when type
        // was read and -1 otherwise.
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
                1 -> name =
                    typeAdapter.b(reader) ?: throw f_2.m("name", "name", reader)
                2 -> label = labelAdapter.b(reader)
                3 -> tracking = trackingAdapter.b(reader)
                4 -> reference = referenceAdapter.b(reader)
                // Like name, elements throws at once on a null value, while a missing key is
                // caught when the entry is built.
                5 -> elements = elementsAdapter.b(reader)
                        ?: throw f_2.m(
                            "elements", "elements", reader
                        )
                6 -> icon = iconAdapter.b(reader)
                else -> { }
            }
        }
        reader.v()
        // Example: {"type":"t","name":"n","elements":[]} leaves the mask at -2 and takes this
        // branch. An empty list is accepted, since only null is rejected.
        return if (mask == 0xFFFFFFFE.toInt()) {
            ApiNavigation.Entry.SubSection(
                type = type as String,
                name = name ?: throw f_2.g("name", "name", reader),
                label = label,
                tracking = tracking,
                reference = reference,
                elements = elements ?: throw f_2.g("elements", "elements", reader),
                icon = icon
            )
        } else {
            // Reached only when type is absent. The lookup matches the seven field types plus an
            // Int and an f_2.c parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiNavigation.Entry.SubSection> =
                this.constructorRef ?: ApiNavigation.Entry.SubSection::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ApiTracking::class.java,
                    Reference::class.java,
                    List::class.java,
                    NavigationIcon::class.java,
                    Int::class.javaPrimitiveType, f_2.c
                ).also { this.constructorRef = it }
            // Passes type as null, mask -1 in the Int slot and null last. name and elements are
            // still checked before the call.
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
     * Refuses a null value; otherwise writes the seven keys in options order, each followed by its
     * adapter's output, nullable fields included.
     */
    override fun f(writer: f0_2, value: ApiNavigation.Entry.SubSection?) {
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

    override fun toString(): String = "GeneratedJsonAdapter(ApiNavigation.Entry.SubSection)"
}
