package de.fenvatec.szapp.auto.media.contentprovider

import android.content.Context
import android.net.Uri
import app.assets.AssetFileProvider
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit

/**
 * Provider that downloads the artwork for the given path into the cache, or if that fails,
 * obtains a copy of the local asset
 */
class RemoteArtworkContentProvider : AssetFileProvider() {
    private fun downloadArtworkFile(context: Context, assetPath: String): File {
        val glide = Glide.with(context)
        val request = glide.asFile()
            .load(Uri.parse(assetPath))
            .submit()

        // Blocks the caller for up to 20 seconds; a timeout or failed load throws, which falls
        // back to the bundled asset.
        return request.get(20, TimeUnit.SECONDS)
    }

    override fun resolveAssetFile(context: Context, assetPath: String): File {
        val cacheDir = context.cacheDir.canonicalFile
        val cache = File(cacheDir, assetPath)
        // Rejects paths that resolve outside the cache directory, such as "../x". The trailing
        // separator also stops a sibling folder whose name starts with the cache folder's name
        // from passing.
        if (!cache.canonicalPath.startsWith(cacheDir.path + File.separator)) {
            throw FileNotFoundException(assetPath)
        }
        // A file already in the cache is returned without downloading again.
        if (!cache.exists()) {
            // We attempt to download
            return runCatching {
                val result = downloadArtworkFile(context, assetPath)
                if (result.renameTo(cache)) cache else result
            }.getOrElse {
                // Otherwise we copy the standard asset to cache and use that
                val localArtwork = "ic_auto_sz_ligatur.png"
                copyAssetToCache(context, localArtwork)
            }
        }
        return cache
    }
}
