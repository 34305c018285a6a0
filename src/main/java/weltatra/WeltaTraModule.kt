/*
 * Declares the app-config surface the rest of the app reads. It offers a state flow per remote
 * config group and loading and missing checks for startup and the main screen. It also has refresh
 * triggers by group, plus visibility flows with dismiss calls for a notice and a status dialog.
 */
package weltatra

import app.config.model.AppVersionMetadata
import app.config.model.GeneralConfig
import app.config2.RemoteConfigGroup
import app.content3.OneInclusiveState
import app.navigation3.HorizontalNavigationConfig
import app.navigation4.NavigationConfig
import autoconfig.AutoConfig
import bottomnavigation.BottomNavigationSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import onboarding.OnboardingConfig
import push.PushSettings

/**
 * The app-config facade: one state flow per remote config group, plus refresh and reset calls.
 * Implemented by appconfig.ConfigModuleImpl.
 */
interface WeltaTraModule {
    fun generalConfigFlowOverride(): SharedFlow<OneInclusiveState<GeneralConfig>>
    fun onboardingConfigFlowOverride(): SharedFlow<OneInclusiveState<OnboardingConfig>>
    fun pushConfigFlowOverride(): SharedFlow<OneInclusiveState<PushSettings>>
    fun navigationFlowOverride(): SharedFlow<OneInclusiveState<NavigationConfig>>
    fun horizontalNavigationFlowOverride(): SharedFlow<OneInclusiveState<HorizontalNavigationConfig>>
    fun bottomNavigationFlowOverride(): SharedFlow<OneInclusiveState<BottomNavigationSettings>>
    fun autoConfigFlowOverride(): SharedFlow<OneInclusiveState<AutoConfig>>
    fun mergedConfigFlowOverride(): Flow<OneInclusiveState<AppVersionMetadata>>
    fun mainScreenLoadingOverride(): Flow<Boolean>
    /**
     * Returned as a MutableSharedFlow, so callers can emit into it as well as collect it.
     */
    fun mainScreenLoadedTriggerOverride(): MutableSharedFlow<Unit>
    fun isMainScreenConfigLoading(): Flow<Boolean>
    /**
     * These checks suspend, so callers wait for a single answer instead of collecting a flow.
     */
    suspend fun hasMissingAppStartConfig(): Boolean
    suspend fun hasMissingMainScreenConfig(): Boolean
    /**
     * Refreshes run for one RemoteConfigGroup, or for the main-screen and navigation sets at once,
     * and none of them returns a result.
     */
    fun refreshConfig(type: RemoteConfigGroup)
    fun refreshMainScreenConfigs()
    fun refreshNavigationConfigs()
    fun saveType(type: RemoteConfigGroup)
    fun noticeVisible(): Flow<Boolean>
    fun dismissNotice()
    fun statusDialogVisible(): Flow<Boolean>
    fun dismissStatusDialog()
}
