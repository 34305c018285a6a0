package app.migration

import retrofit2.Response as Q_2
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2
import de.fenvatec.szapp.migration.sz.impl.data.source.model.ApiZenvoNoResponse

interface ZenvoNoApi {
    /**
     * Suspending call to sync/migration; the result comes wrapped in Q_2.
     */
    @o_2("sync/migration")
    suspend fun syncBookmarks(
        @a_2 items: List<String>
    ): Q_2<ApiZenvoNoResponse>
}
