/*
 * Declares a Retrofit endpoint that posts one bookmark sync request body and returns the raw
 * Response, so the caller must check status and body itself.
 */
package app.bookmarks.sync2

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model.ApiSyncedBookmarksResponse
import de.fenvatec.szapp.news.savedarticles.impl.data.source.remote.source.impl.model.SyncBookmarksRequestBody

interface BookmarksSyncApi {

    /**
     * Static header attached to every sync request.
     */
    @Headers("HEADER_HTTP_TIMEOUT: 60000")
    @POST("sync/bookmarks")
    suspend fun syncBookmarks(@Body syncBookmarksRequestBody: SyncBookmarksRequestBody): Response<ApiSyncedBookmarksResponse>
}
