package newsapi

import de.fenvatec.szapp.widget.data.model.ApiTopNews
import retrofit2.Response
import retrofit2.http.GET

/**
 * The widget's top news (a "topNews" element of teasers), fetched as the feeds are: GET topnews.
 */
interface TopNewsApi {
    @GET("topnews")
    suspend fun getTopNews(): Response<ApiTopNews>
}
