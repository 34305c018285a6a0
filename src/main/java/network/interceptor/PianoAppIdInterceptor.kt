/*
 * Sets the piano-app-id header to aid on each request passing through, replacing any earlier
 * value, then continues the chain.
 */
package network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

internal class PianoAppIdInterceptor(private val aid: String) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val newRequest = chain.request()
      .newBuilder()
      .header(APP_ID_HEADER, aid)
      .build()
    return chain.proceed(newRequest)
  }

  companion object {
    private const val APP_ID_HEADER = "piano-app-id"
  }
}
