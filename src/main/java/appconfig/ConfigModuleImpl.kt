/*
 * Exposes seven remote config groups as replayed shared flows, each fed by a Refreshable state
 * holder built by a source factory, and derives loading, missing-config and dialog visibility
 * flows from them. Construction first compares the stored app version with the current one and, on
 * a mismatch, passes every group to the ConfigWriter before any holder exists. Building
 * combinedLoadingFlow and mainScreenLoading during construction forces all seven lazy flows. The
 * five Eagerly shared groups start collecting at once, while the two navigation groups wait for a
 * subscriber. Refresh calls reach the holders with force set, and the shared flows replay whatever
 * states they publish.
 */
package appconfig

import app.config.model.AppVersionMetadata
import app.config.model.BuildMetadata
import app.config.model.GeneralConfig
import app.config2.RemoteConfig
import app.config2.RemoteConfigGroup
import app.navigation3.HorizontalNavigationConfig
import app.navigation4.NavigationConfig
import app.pausing.AppCoroutineScope
import app.prefs.types.StringPref
import app.settings.SettingsModule
import app.content3.OneInclusiveState
import app.content3.Refreshable
import weltatra.WeltaTraModule as ConfigModule
import autoconfig.AutoConfig
import bottomnavigation.BottomNavigationSettings
import push.PushSettings
import onboarding.OnboardingConfig
import settings.sources.AutoConfigSource
import settings.sources.BottomNavigationSource
import settings.sources.ConfigWriter
import settings.sources.GeneralSource
import settings.sources.HorizontalNavigationSource
import settings.sources.NavigationSource
import settings.sources.OnboardingSource
import settings.sources.PushSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

/**
 * scope defaults to a fresh AppCoroutineScope; every shareIn and the trigger launch below run in
 * it.
 */
internal class ConfigModuleImpl(
    private val buildMetadata: BuildMetadata,
    getGeneralConfigUseCase: GeneralSource,
    getOnboardingConfigUseCase: OnboardingSource,
    getPushConfigUseCase: PushSource,
    getNavigationConfigUseCase: NavigationSource,
    getHorizontalNavigationConfigUseCase: HorizontalNavigationSource,
    getBottomNavigationConfigUseCase: BottomNavigationSource,
    getAutoConfigUseCase: AutoConfigSource,
    private val resetConfigUseCase: ConfigWriter,
    settingsModule: SettingsModule,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : ConfigModule {

    /**
     * Runs before the lazy delegates below are assigned, so it may only use constructor values
     * such as resetConfigUseCase; reading a config flow here would hit an unassigned delegate.
     */
    init {
        // After an app update every config group is handed to saveType and the new version is stored.
        val appVersionPref = StringPref(PREFS_APP_VERSION_KEY)
        val appVersion = buildMetadata.appVersion.toFullString()
        val savedAppVersion = settingsModule.readPref(appVersionPref)

        // The comparison is exact and case-sensitive; if readPref yields null because nothing is
        // stored yet, equals is false, so a first launch also saves every group.
        if (!savedAppVersion.equals(appVersion, ignoreCase = false)) {
            RemoteConfigGroup.entries.forEach { saveType(it) }
            // Stored only after every group has been saved, so a failure partway through repeats
            // the whole loop on the next start.
            settingsModule.storePref(
                appVersionPref,
                appVersion,
            )
        }
    }

    private val generalConfigStateHolder: Refreshable<GeneralConfig> by lazy {
        getGeneralConfigUseCase()
    }

    private val generalConfigFlow: SharedFlow<OneInclusiveState<GeneralConfig>> by lazy {
        // Eagerly with replay 1: upstream collection starts the moment this lazy is read, and a
        // late subscriber gets the latest state immediately.
        generalConfigStateHolder.observe().shareIn(scope, SharingStarted.Eagerly, 1)
    }

    private val onboardingStateHolder: Refreshable<OnboardingConfig> by lazy {
        getOnboardingConfigUseCase()
    }

    private val onboardingConfigFlow: SharedFlow<OneInclusiveState<OnboardingConfig>> by lazy {
        onboardingStateHolder.observe().shareIn(scope, SharingStarted.Eagerly, 1)
    }

    private val pushStateHolder: Refreshable<PushSettings> by lazy {
        getPushConfigUseCase()
    }

    private val pushConfigFlow: SharedFlow<OneInclusiveState<PushSettings>> by lazy {
        pushStateHolder.observe().shareIn(scope, SharingStarted.Eagerly, 1)
    }

    private val horizontalNavigationStateHolder: Refreshable<HorizontalNavigationConfig> by lazy {
        getHorizontalNavigationConfigUseCase()
    }

    private val horizontalNavigationFlow: SharedFlow<OneInclusiveState<HorizontalNavigationConfig>> by lazy {
        // Lazily, unlike the other five groups: observe() is called here, but collection starts
        // only with the first subscriber, such as a collector of mainScreenLoading or a first()
        // call in checkForMissingConfig.
        horizontalNavigationStateHolder.observe().shareIn(scope, SharingStarted.Lazily, 1)
    }

    private val bottomNavigationStateHolder: Refreshable<BottomNavigationSettings> by lazy {
        getBottomNavigationConfigUseCase()
    }

    private val bottomNavigationFlow: SharedFlow<OneInclusiveState<BottomNavigationSettings>> by lazy {
        bottomNavigationStateHolder.observe().shareIn(scope, SharingStarted.Lazily, 1)
    }

    private val navigationStateHolder: Refreshable<NavigationConfig> by lazy {
        getNavigationConfigUseCase()
    }

    private val navigationFlow: SharedFlow<OneInclusiveState<NavigationConfig>> by lazy {
        navigationStateHolder.observe().shareIn(scope, SharingStarted.Eagerly, 1)
    }

    private val autoConfigStateHolder: Refreshable<AutoConfig> by lazy {
        getAutoConfigUseCase()
    }

    private val autoConfigFlow: SharedFlow<OneInclusiveState<AutoConfig>> by lazy {
        autoConfigStateHolder.observe().shareIn(scope, SharingStarted.Eagerly, 1)
    }

    private val mergedConfigFlow: Flow<OneInclusiveState<AppVersionMetadata>> by lazy {
        // mapLatest drops an unfinished conversion when a newer general state arrives; each state
        // is converted through its own map, pairing the build's app version with the config's
        // minAppVersion.
        generalConfigFlow.mapLatest {
            it.map { config ->
                buildAppVersionMetadata(config)
            }
        }
    }

    // Replays the last trigger; one is emitted right after creation.
    private val mainScreenLoadedTrigger = MutableSharedFlow<Unit>(replay = 1).also { trigger ->
        scope.launchMain {
            // Emitted from a launched coroutine, so the replay slot fills asynchronously;
            // collectors that subscribe earlier still receive the Unit.
            trigger.emit(Unit)
        }
    }

    /**
     * Built at construction, which forces the five lazy flows it names. combine emits nothing
     * until each of them has produced a state; after that it is true while any one is loading, so
     * loaded general plus loading push gives true.
     */
    private val combinedLoadingFlow: Flow<Boolean> =
        combine(
            generalConfigFlow,
            onboardingConfigFlow,
            pushConfigFlow,
            navigationFlow,
            autoConfigFlow
        ) { arr ->
            arr.any { oneInclusive -> oneInclusive.isLoading }
        }

    private val mainScreenLoading: Flow<Boolean> =
        horizontalNavigationFlow.combine(bottomNavigationFlow) { horizontal, bottom ->
            horizontal.isLoading || bottom.isLoading
        }
            .onEach {
                // Runs only while something collects this flow, and fires on every non-loading
                // value, repeats included, so the trigger can receive several Units.
                if (!it) mainScreenLoadedTrigger.emit(Unit)
            }

    private fun buildAppVersionMetadata(generalConfig: GeneralConfig): AppVersionMetadata {
        return AppVersionMetadata(buildMetadata.appVersion, generalConfig.minAppVersion)
    }

    private suspend fun checkForMissingConfig(filter: (RemoteConfigGroup) -> Boolean): Boolean {
        // Groups are checked in enum order; an empty selection gives false.
        val configs = RemoteConfigGroup.entries.filter(filter)
        // any stops at the first true, so later groups are not awaited: if GENERAL comes first and
        // is errored, the result is true at once. Each first() suspends until that group leaves
        // loading, so a group that stays loading blocks the call.
        return configs.map { type ->
            hasErrorOrDataIsNull(
                when (type) {
                    RemoteConfigGroup.GENERAL -> generalConfigFlow
                    RemoteConfigGroup.HORIZONTAL_NAVIGATION -> horizontalNavigationFlow
                    RemoteConfigGroup.BOTTOM_NAVIGATION -> bottomNavigationFlow
                    RemoteConfigGroup.NAVIGATION -> navigationFlow
                    RemoteConfigGroup.ONBOARDING -> onboardingConfigFlow
                    RemoteConfigGroup.PUSH -> pushConfigFlow
                    RemoteConfigGroup.AUTO -> autoConfigFlow
                }
            )
        }.any { it.first() }
    }

    private fun <T : RemoteConfig> hasErrorOrDataIsNull(flow: Flow<OneInclusiveState<out T>>): Flow<Boolean> {
        // Loading states are skipped; a settled state counts as missing when it carries an error
        // or has no data.
        return flow
            .filter { !it.isLoading }
            .map { it.errorOrNull() != null || it.dataOrNull() == null }
    }

    override fun autoConfigFlowOverride(): SharedFlow<OneInclusiveState<AutoConfig>> {
        return autoConfigFlow
    }

    override fun bottomNavigationFlowOverride(): SharedFlow<OneInclusiveState<BottomNavigationSettings>> {
        return bottomNavigationFlow
    }

    override fun saveType(type: RemoteConfigGroup) {
        // Delegates straight to the writer, which is why the init block can call it before any
        // flow exists.
        resetConfigUseCase.saveType(type)
    }

    override fun generalConfigFlowOverride(): SharedFlow<OneInclusiveState<GeneralConfig>> {
        return generalConfigFlow
    }

    override fun mainScreenLoadingOverride(): Flow<Boolean> {
        return mainScreenLoading
    }

    override fun refreshNavigationConfigs() {
        // Only the two groups behind mainScreenLoading; any loading state they publish turns that
        // flow true again.
        horizontalNavigationStateHolder.refresh(force = true)
        bottomNavigationStateHolder.refresh(force = true)
    }

    override fun horizontalNavigationFlowOverride(): SharedFlow<OneInclusiveState<HorizontalNavigationConfig>> {
        return horizontalNavigationFlow
    }

    override fun mainScreenLoadedTriggerOverride(): MutableSharedFlow<Unit> {
        // Returned as mutable, so callers can emit into it as well.
        return mainScreenLoadedTrigger
    }

    override fun mergedConfigFlowOverride(): Flow<OneInclusiveState<AppVersionMetadata>> {
        return mergedConfigFlow
    }

    override fun navigationFlowOverride(): SharedFlow<OneInclusiveState<NavigationConfig>> {
        return navigationFlow
    }

    override suspend fun hasMissingAppStartConfig(): Boolean {
        return checkForMissingConfig { it.isRequiredForAppStart }
    }

    override fun onboardingConfigFlowOverride(): SharedFlow<OneInclusiveState<OnboardingConfig>> {
        return onboardingConfigFlow
    }

    override fun pushConfigFlowOverride(): SharedFlow<OneInclusiveState<PushSettings>> {
        return pushConfigFlow
    }

    /**
     * Each group goes to its own holder, always with force set.
     */
    override fun refreshConfig(type: RemoteConfigGroup) {
        when (type) {
            RemoteConfigGroup.GENERAL -> generalConfigStateHolder.refresh(force = true)
            RemoteConfigGroup.HORIZONTAL_NAVIGATION -> horizontalNavigationStateHolder.refresh(force = true)
            RemoteConfigGroup.BOTTOM_NAVIGATION -> bottomNavigationStateHolder.refresh(force = true)
            RemoteConfigGroup.NAVIGATION -> navigationStateHolder.refresh(force = true)
            RemoteConfigGroup.ONBOARDING -> onboardingStateHolder.refresh(force = true)
            RemoteConfigGroup.PUSH -> pushStateHolder.refresh(force = true)
            RemoteConfigGroup.AUTO -> autoConfigStateHolder.refresh(force = true)
        }
    }

    /**
     * Covers the five groups that combinedLoadingFlow watches, not the two navigation groups,
     * which refreshNavigationConfigs handles.
     */
    override fun refreshMainScreenConfigs() {
        generalConfigStateHolder.refresh(force = true)
        onboardingStateHolder.refresh(force = true)
        pushStateHolder.refresh(force = true)
        navigationStateHolder.refresh(force = true)
        autoConfigStateHolder.refresh(force = true)
    }

    override suspend fun hasMissingMainScreenConfig(): Boolean {
        return checkForMissingConfig {
            it.isRequiredForMainScreen
        }
    }

    override fun isMainScreenConfigLoading(): Flow<Boolean> {
        return combinedLoadingFlow
    }

    /**
     * The app-start config error (config.ToggleSetting): shown while the five app-start groups are
     * not loading and an app-start group is missing; dismissing it loads them again.
     */
    override fun noticeVisible(): Flow<Boolean> =
        combinedLoadingFlow.mapLatest { loading -> !loading && hasMissingAppStartConfig() }

    /**
     * New states from the refreshed groups reach noticeVisible through combinedLoadingFlow, and
     * its mapLatest cancels any missing-config check still in progress.
     */
    override fun dismissNotice() = refreshMainScreenConfigs()

    /**
     * The main-screen config error (config.ResourceToggleSetting): the same for the two navigation
     * groups behind mainScreenLoading.
     */
    override fun statusDialogVisible(): Flow<Boolean> =
        mainScreenLoading.mapLatest { loading -> !loading && hasMissingMainScreenConfig() }

    /**
     * Collecting statusDialogVisible also collects mainScreenLoading, so each settled value there
     * also emits into mainScreenLoadedTrigger.
     */
    override fun dismissStatusDialog() = refreshNavigationConfigs()

    companion object {
        // Pref key holding the last app version seen by the init block.
        private const val PREFS_APP_VERSION_KEY = "prefs_app_version_key"
    }
}
