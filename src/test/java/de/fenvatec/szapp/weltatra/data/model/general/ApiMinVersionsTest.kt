/*
 * Checks Moshi's adapter for ApiMinVersions: it reads the android key into the value and ignores
 * other keys such as ios. A missing or null android value throws JsonDataException.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ApiMinVersionsTest {
    private val adapter = Moshi.Builder().build().adapter(ApiMinVersions::class.java)

    @Test
    fun readsAndroidVersionAndSkipsOtherKeys() {
        assertEquals(ApiMinVersions("7.1.0"), adapter.fromJson("""{"ios":"9.0","android":"7.1.0"}"""))
    }

    @Test
    fun missingOrNullAndroidVersionFails() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"ios":"9.0"}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"android":null}""") }
    }
}
