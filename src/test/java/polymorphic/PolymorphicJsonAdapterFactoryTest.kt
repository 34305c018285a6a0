/*
 * Tests a PolymorphicJsonAdapterFactory registry that configure fills and that is then applied to
 * a Moshi builder, reading ApiFallback both alone and in lists. The type field picks the subtype
 * even when it comes after other fields. An unknown label, or an object with no type, gives an
 * item whose toContent is a ContentFallback.
 */
package polymorphic

import app.content2.ApiFallback
import app.content3.ContentFallback
import app.json.adapters.configure
import app.serialization.applyTo
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.fenvatec.szapp.core.shared.data.model.ApiHeadingText
import de.fenvatec.szapp.core.shared.data.model.ApiText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PolymorphicJsonAdapterFactoryTest {
    private val moshi = PolymorphicJsonAdapterFactory().let { registry ->
        configure(registry)
        Moshi.Builder().applyTo(registry).build()
    }
    private val adapter = moshi.adapter(ApiFallback::class.java)
    private val listAdapter = moshi.adapter<List<ApiFallback>>(Types.newParameterizedType(List::class.java, ApiFallback::class.java))

    @Test
    fun choosesTypeByLabel() {
        assertEquals(ApiHeadingText("kicker", "Kurz"), adapter.fromJson("""{"text":"Kurz","type":"kicker"}"""))
        assertTrue(adapter.fromJson("""{"type":"text","content":[]}""") is ApiText)
    }

    @Test
    fun unknownLabelFallsBackAndKeepsReaderAligned() {
        // The quiz item's nested array has to be skipped whole, or the second element would not
        // parse as the headline.
        val list = listAdapter.fromJson("""[{"type":"quiz","items":[1,2]},{"type":"headline","text":"H"}]""")!!

        assertEquals(ContentFallback("quiz"), list[0].toContent())
        assertEquals(ApiHeadingText("headline", "H"), list[1])
    }

    @Test
    fun objectWithoutTypeFallsBack() {
        val list = listAdapter.fromJson("""[{"text":"no label"},{"type":"headline","text":"H"}]""")!!

        assertEquals(ContentFallback(""), list[0].toContent())
        assertEquals(ApiHeadingText("headline", "H"), list[1])
    }
}
