package app.playback3

import app.extensions.fromJsonOrNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.data.model.DbTracking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Maps [DbTracking] instances from and to their json representation.
 */
class TrackingMapper : KoinComponent {

    /**
     * Koin's inject resolves lazily, so Moshi is looked up on first access rather than at
     * construction.
     */
    private val database: Moshi by inject()

    /**
     * Built once on first use and then shared by every parse and serialize call.
     */
    private val trackingAdapter: JsonAdapter<DbTracking> by lazy {
        database.adapter(DbTracking::class.java)
    }

    /**
     * Parses the provided json.
     * @param json string to parse.
     *
     * @return [DbTracking] parsed, or null.
     */
    fun parseTracking(json: String): DbTracking? {
        return trackingAdapter.fromJsonOrNull(json)
    }

    /**
     * Maps the provided [tracking] to it's string representation.
     *
     * @param tracking to be mapped.
     *
     * @return json-string.
     */
    fun serializeTracking(tracking: DbTracking): String {
        return trackingAdapter.toJson(tracking)
    }
}
