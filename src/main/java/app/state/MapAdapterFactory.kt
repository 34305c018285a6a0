package app.state

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Builds the Moshi adapter behind EventDispatcher.mapAdapter.
 */
class MapAdapterFactory(private val moshi: Moshi) : Function0<JsonAdapter<Map<String, Any>>> {
    override fun invoke(): JsonAdapter<Map<String, Any>> {
        // A parameterized type is needed because the generic Map type is lost at runtime.
        return moshi.adapter<Map<String, Any>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        )
    }
}
