package app.assets

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * A read-only provider of image files for the car's browse tree (the artwork URIs of
 * app/media/mapping/MediaItemMappers.kt): a URI's path names the asset, [resolveAssetFile] gives the file opened.
 */
abstract class AssetFileProvider : ContentProvider() {
    abstract fun resolveAssetFile(context: Context, assetPath: String): File

    /** A copy of the bundled asset [assetPath] in the cache directory (made once). */
    protected fun copyAssetToCache(context: Context, assetPath: String): File {
        val file = File(context.cacheDir, assetPath)
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            context.assets.open(assetPath).use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        return file
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(resolveAssetFile(context!!, uri.path.orEmpty().removePrefix("/")), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun onCreate(): Boolean = true

    override fun getType(uri: Uri): String = "image/png"

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
