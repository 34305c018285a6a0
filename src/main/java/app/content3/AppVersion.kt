/*
 * Turns version strings into AppVersion values, reads the installed package's version name, and
 * renders and orders versions. parse matches the whole string against VERSION_PATTERN. On any
 * failure it logs the input and returns the shared 0.0.0 default. readVersionName yields an empty
 * string when the package lookup fails, and parse maps that string to the default. Ordering uses
 * only major, minor and patch.
 */
package app.content3

import android.content.Context
import android.content.pm.PackageManager
import app.lifecycle.getPackageInfo2
import app.logging.LoggerProvider

data class AppVersion(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val preRelease: String? = null,
    val suffix: String? = null,
) : Comparable<AppVersion> {
    companion object {
        private const val ZERO = 0

        // major.minor.patch with optional "-preRelease" and "+suffix" parts
        private val VERSION_PATTERN = Regex(
            "(0|[1-9]\\d*)\\.(0|[1-9]\\d*)\\.(0|[1-9]\\d*)(?:-([\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*))?(?:\\+([\\dA-z\\-]+(?:\\.[\\dA-z\\-]+)*))?"
        )

        fun readVersionName(context: Context): String {
            return try {
                context.getPackageInfo2().versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                LoggerProvider.getLogger().log(
                    "Could not create versionName - packageName not found",
                    e,
                    "${this::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
                )
                ""
            }
        }

        fun parse(value: String?): AppVersion {
            return try {
                // requireNotNull rejects null and checkNotNull rejects a partial or failed match,
                // and the catch below handles both. For example, "1.2.3-beta.1+build" gives 1, 2,
                // 3, "beta.1" and "build".
                val match = checkNotNull(VERSION_PATTERN.matchEntire(requireNotNull(value)))

                // toIntOrNull returns null when a matched digit run overflows Int, such as
                // "99999999999", so that component becomes 0 instead of failing.
                val major = match.groupValues.getOrNull(1)?.toIntOrNull() ?: ZERO
                val minor = match.groupValues.getOrNull(2)?.toIntOrNull() ?: ZERO
                val patch = match.groupValues.getOrNull(3)?.toIntOrNull() ?: ZERO
                // Optional groups that did not match appear as empty strings in groupValues, and
                // takeIf turns them into null.
                val preRelease = match.groupValues.getOrNull(4)?.takeIf { it.isNotEmpty() }
                val suffix = match.groupValues.getOrNull(5)?.takeIf { it.isNotEmpty() }
                AppVersion(
                    major = major,
                    minor = minor,
                    patch = patch,
                    preRelease = preRelease,
                    suffix = suffix
                )
            } catch (e: Exception) {
                val errorMessage = "Could not parse version to AppVersion '$value'"
                LoggerProvider.getLogger().log(
                    message = errorMessage,
                    throwable = null,
                    tag = "${this::class.simpleName}.${
                        Throwable().stackTrace.getOrNull(0)?.methodName
                    }"
                )
                // Only the message and tag are logged. The throwable is dropped and the caller
                // always receives the same DEFAULT instance.
                defaultVersion()
            }
        }

        private val DEFAULT = AppVersion(
            major = 0,
            minor = 0,
            patch = 0,
        )

        fun defaultVersion() = DEFAULT
    }

    /**
     * listOfNotNull drops absent parts, so 1.2.3 with only suffix "b7" renders as "1.2.3+b7".
     */
    fun toFullString(): String {
        return listOfNotNull(
            toCoreString(),
            preRelease?.let { "-$it" },
            suffix?.let { "+$it" }
        ).joinToString("")
    }

    fun toCoreString() = "$major.$minor.$patch"

    /**
     * preRelease and suffix are ignored, so 1.0.0-beta compares as 0 against 1.0.0 even though the
     * data-class equals tells them apart.
     */
    override fun compareTo(other: AppVersion): Int = compareValuesBy(
        this,
        other,
        AppVersion::major,
        AppVersion::minor,
        AppVersion::patch
    )
}
