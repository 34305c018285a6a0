/*
 * Builds a placeholder bitmap, a memory bitmap cache, a request manager and a per-view URL map
 * when the loader is constructed, and load then uses all four. A load call first records which URL
 * the view wants and optionally shows the placeholder. It then looks the URL up in the memory
 * cache. A hit is delivered at once, but only when viewTags.f accepts the view and URL. A miss
 * goes to requestManager together with a z_2 callback that holds this loader, the view, the URL
 * and the caller's callback.
 */
package app.image.loader

import D9.z_2
import F4.i_2
import Ja.a_2
import Ja.b_2
import Ja.e_2
import Ja.g_2
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.widget.ImageView
import com.taboola.android.Taboola
import com.taboola.android.utils.TBLSdkDetailsHelper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.t_2

class ImageLoader {
    @JvmField
    val placeholders : b_2
    @JvmField
    val memoryCache : Ka.b_2
    @JvmField
    val requestManager : g_2
    @JvmField
    val viewTags : i_2

    companion object{
        @JvmField
        var instance : ImageLoader? = null
    }

    init {
        val placeholderHolder = b_2()
        val placeholderImage = V6.i_2(14, false)
        // When no Resources are available, the placeholder's bitmap is never set, and load skips
        // showing a placeholder because it null-checks that bitmap.
        val resources : Resources? = Ha.c_2.a().a.resources
        if (resources != null) {
            placeholderImage.b = BitmapFactory.decodeResource(resources,
                android.R.drawable.ic_menu_report_image)
        }
        placeholderHolder.a = placeholderImage
        this.placeholders = placeholderHolder

        val cache = Ka.b_2()
        cache.a = Ka.a_2(cache, t_2.q())
        C8.b_2.j(Ka.b_2.b, "Blicacho() | Cache built with size: " + cache.a.maxSize())
        memoryCache = cache

        requestManager = g_2().apply {
            // Idle threads above the core size end after 30 seconds, and at most 256 pending
            // requests can wait in the queue.
            val executor = F8.c_2(fb.a_2.a, fb.a_2.b, 30L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(256), fb.b_2(0))
            // Core threads may also time out, so the pool can drop to no threads when it is idle.
            executor.allowCoreThreadTimeOut(true)
            this.a = executor
            this.b = Taboola.getTaboolaImpl().networkManager.blicassoHandler
            val displaySize = a_2()
            val context : Context = Ha.c_2.a().a
            // Height is stored in field a and width in field b.
            displaySize.a = TBLSdkDetailsHelper.getDisplayHeight(context)
            displaySize.b = TBLSdkDetailsHelper.getDisplayWidth(context)
            this.c = displaySize
        }

        viewTags = i_2(16)

    }

    /**
     * Returns nothing; results reach the caller only through resultCallback, either from the
     * cache-hit path here or later through the z_2 callback.
     */
    fun load(imageUrl : String?, targetView : ImageView?, imageLoaded : Boolean, resultCallback: La.a_2?): Unit{

        // remembers the URL each view currently expects, keyed by the view's hash code
        if (targetView != null) {
            if (imageUrl != null) {
                (viewTags.b as ConcurrentHashMap<Int, String?>).put(targetView.hashCode(), imageUrl)
            } else {
                (viewTags.b as ConcurrentHashMap<Int, String?>).remove(targetView.hashCode())
            }
        }

        val placeholder : Bitmap? = this.placeholders.a.b as Bitmap?

        if (imageLoaded && placeholder!=null && targetView!=null) {

            targetView.setImageBitmap(placeholder)
        }

        val cacheTag = Ka.b_2.b
        var logBitmap : Bitmap?
        if (TextUtils.isEmpty(imageUrl)) {
            // A null or empty URL skips the cache lookup and still falls through to
            // requestManager.b, because logBitmap stays null.
            C8.b_2.l(cacheTag, "saveBitmapInCache() | Cache cannot load null key.")
            logBitmap = null
        } else {
            logBitmap = this.memoryCache.a.get(imageUrl) as Bitmap?
            if (logBitmap != null) {
                C8.b_2.j(cacheTag, "loadBitmapFromCache() | Returning bitmap from cache (Shortened: " + e_2.b(imageUrl) + ")")
            } else {
                C8.b_2.j(cacheTag, "loadBitmapFromCache() | No Bitmap in cache (Shortened: " + e_2.b(imageUrl) + ")")
            }
        }

        // On a cache hit the method returns even when viewTags.f is false, and in that case there
        // is neither a delivery nor a network request.
        if(logBitmap != null) {
            if (viewTags.f(targetView, imageUrl)) {
                b_2.a(logBitmap, targetView, resultCallback)
                // The view's remembered URL is dropped once the cached bitmap has been handed
                // over.
                if(targetView!=null) {
                    (viewTags.b as ConcurrentHashMap<Int, String?>).remove(targetView.hashCode())
                }
                La.b_2.a(resultCallback, logBitmap, null, true)
            }
            return
        }

        val loadCallback = z_2(this,targetView,imageUrl,resultCallback)
        requestManager.b(imageUrl,targetView,loadCallback)
    }
}
