/*
 * Flags a required update only when a minimum version exists and exceeds the current one.
 */
package app.config.model

import app.content3.AppVersion

data class AppVersionMetadata(
    val currentAppVersion: AppVersion,
    val minAppVersion: AppVersion?,
) {

    fun isUpdateRequired() = minAppVersion != null && minAppVersion > currentAppVersion
}
