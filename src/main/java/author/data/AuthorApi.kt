package author.data

import app.api2.CachePolicy
import de.fenvatec.szapp.author.impl.data.source.model.ApiAuthorPage
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * The author page of the backend (the path follows the author destination's route, author/{id}).
 */
interface AuthorApi {
    @Headers("X-App-Origin: android_app")
    @GET("author/{authorId}")
    suspend fun getAuthorPage(
        @Header("Cache-Control") cacheControl: CachePolicy,
        @Path("authorId") authorId: String,
    ): Response<ApiAuthorPage>
}
