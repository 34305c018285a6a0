/*
 * Reads the installed package's version name, version code and package name into a BuildMetadata
 * value, together with a debug flag supplied by the caller. Creation returns null after logging
 * any exception, so callers must handle a missing result.
 */
package app.config.model

import android.content.Context
import app.content3.AppVersion
import app.lifecycle.getPackageInfo2
import app.logging.LoggerProvider
import compat.VersionCodes

data class BuildMetadata(
    val appVersion: AppVersion,
    val isDebugBuild: Boolean,
    val build: Long,
    val identifier: String
) {

    companion object {
        /**
         * Any exception thrown while reading the package info or parsing the version name is
         * logged and becomes null.
         */
        fun create(context: Context, isDebugBuild: Boolean) = try {
            val packageInfo = context.getPackageInfo2()
            BuildMetadata(
                appVersion = AppVersion.parse(packageInfo.versionName),
                isDebugBuild = isDebugBuild,
                build = VersionCodes.longVersionCode(packageInfo),
                identifier = packageInfo.packageName
            )
        } catch (e: Exception) {
            // Tag is the companion's simple name followed by the current method name
            val tag = "${Companion::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.error("Could not create BuildMetadata", e, tag)
            null
        }
    }
}
