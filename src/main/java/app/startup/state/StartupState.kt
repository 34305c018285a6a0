/*
 * Enumerates eight startup states, from LOADING to MAIN.
 */
package app.startup.state

enum class StartupState {
    LOADING,
    APP_START_CONFIG_MISSING,
    FORCE_UPDATE,
    SHOW_MIGRATION,
    CHECKING_CONSENT,
    ONBOARDING,
    MAIN_SCREEN_CONFIG_MISSING,
    MAIN
}
