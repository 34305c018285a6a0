package app.migration

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import de.fenvatec.szapp.migration.sz.impl.data.source.model.ApiZenvoNoResponse

interface ZenvoNoApi {
    /**
     * Suspending call to sync/migration; the result comes wrapped in Response.
     */
    @POST("sync/migration")
    suspend fun syncBookmarks(
        @Body items: List<String>
    ): Response<ApiZenvoNoResponse>
}
