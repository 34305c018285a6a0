/*
 * Lists the remote config groups, each with the preference keys that hold its config and its
 * timestamp, a cache lifetime and flags marking whether app start or the main screen needs it.
 */
package app.config2

import java.util.concurrent.TimeUnit

enum class RemoteConfigGroup(
    val preferencesKeyConfig: String,
    val preferencesKeyConfigTimestamp: String,
    val cacheTimeMs: Long = oneHourMs,
    val isRequiredForAppStart: Boolean = false,
    val isRequiredForMainScreen: Boolean = false,
) {
    GENERAL(
        "dynamic.config.config",
        "dynamic.config.timestamp",
        isRequiredForAppStart = true,
    ),
    HORIZONTAL_NAVIGATION(
        "horizontal.navigation.config",
        "horizontal.navigation.config.timestamp",
        isRequiredForMainScreen = true,
    ),
    BOTTOM_NAVIGATION(
        "bottom.navigation.config",
        "bottom.navigation.config.timestamp",
        isRequiredForMainScreen = true,
    ),
    NAVIGATION("navigation.config", "navigation.config.timestamp"),
    /**
     * The only group given its own cache time, five days (432,000,000 ms); every other group keeps
     * the one-hour default.
     */
    ONBOARDING(
        "onboarding.config",
        "onboarding.config.timestamp",
        TimeUnit.DAYS.toMillis(5),
        isRequiredForAppStart = true,
    ),
    PUSH("push.config", "push.config.timestamp"),
    AUTO("auto.config", "auto.config.timestamp"),
}
