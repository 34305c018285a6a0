package polymorphic

import Ea.E_2
import Ea.P_2
import Ea.r_2
import Ea.v_2
import Ea.w_2
import Ea.x_2
import Ea.y_2

class PolymorphicJsonAdapter(
    private val moshi: P_2,
    private val types: Map<String, Types<*, *>>,
    private val fallback: ((String) -> Any?)?,
) : r_2<Any>() {

    private val typeLabelOptions: v_2 = v_2.a("type")

    override fun a(reader: x_2): Any? {
        // Peeks the label without consuming anything, so the matched adapter still reads the whole
        // object, including "type".
        val typeLabel = reader.peekTypeLabel()

        val type = types[typeLabel]?.type

        return if (type != null) {
            val adapter = moshi.b<Any>(type)
            adapter.a(reader)
        } else if (fallback != null) {
            // The unknown object is consumed before returning, so the reader stays aligned for the
            // next value.
            reader.skipValue()
            fallback.invoke(typeLabel)
        } else {
            throw Exception("Unknown type: $typeLabel without fallback")
        }
    }

    // Reads the "type" field from a copy of the reader, leaving the original reader where it was.
    private fun x_2.peekTypeLabel(): String {
        val peeked: y_2 = y_2(this as y_2)
        peeked.t = false
        var result: String = ""

        if (peeked.u() == w_2.BEGIN_OBJECT) {
            peeked.d()
            while (this.i() && peeked.H(typeLabelOptions) < 0) {
                peeked.N()
                peeked.U()
            }
            result = peeked.r()
            peeked.close()
        }

        return result
    }

    private fun x_2.skipValue() {
        if (u() == w_2.BEGIN_OBJECT) {
            d()
            while (i()) {
                N()
                U()
            }
            g()
        }
    }

    override fun j(writer: E_2, value: Any?) {
        if (value == null) {
            writer.n()
        } else {
            // Uses the runtime class rather than the declared type, so each subtype is written
            // with its own fields.
            val valueAdapter = moshi.b<Any>(value.javaClass)
            valueAdapter.j(writer, value)
        }
    }
}
