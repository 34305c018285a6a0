/*
 * Resolves each requested path to the file returned by the inherited copyAssetToCache, with no
 * download or fallback.
 */
package de.fenvatec.szapp.auto.media.contentprovider

import android.content.Context
import app.assets.AssetFileProvider
import java.io.File

class LocalArtworkContentProvider : AssetFileProvider() {
    override fun resolveAssetFile(context: Context, assetPath: String): File {
        return copyAssetToCache(context, assetPath)
    }
}
