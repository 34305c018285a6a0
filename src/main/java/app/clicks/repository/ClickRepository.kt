package app.clicks.repository

import app.remote.ApiService
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Sends a teaser's click URL with a GET over the app's one OkHttp client; the response body is not
 * read. A click that cannot be sent is dropped, as sendClickUrl is fire-and-forget.
 */
class ClickRepository(private val api: ApiService) {

    suspend fun sendClick(clickUrl: String) = withContext(Dispatchers.IO) {
        try {
            api.okHttpClient.newCall(Request.Builder().url(clickUrl).build()).execute().close()
        } catch (e: IOException) {
        }
    }
}
