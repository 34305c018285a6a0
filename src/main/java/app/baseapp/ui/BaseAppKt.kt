/*
 * Root Compose UI that chooses what to show from the view model's startup state: a splash while
 * loading, config-error screens, a force-update dialog, migration, onboarding, or the main
 * navigation host with its dialogs. baseApp collects the view model's flows, creates one
 * navigation engine and controller, and derives the current destination, falling back to the root
 * graph's start destination. Pending intent events go through sendIntentEvent, whose handled flag
 * keeps recompositions from opening the same link twice. The back handler, purchase overlay and
 * push dialog are composed after the state switch, so they are present in every startup state.
 */
package app.baseapp.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.activity.rememberIsTaskRoot
import app.baseapp.BaseAppViewModel
import app.baseapp.IntentEvent
import app.configerror.di.appStartConfigMissingQualifier
import app.configerror.di.mainScreenConfigMissingQualifier
import startup.StartupScreen
import app.ui2.ErrorViewModel
import app.destinations.TypedDestination
import helper.ExternalIntentHandler as IntentHandler
import app.navigation7.OpenExternalWebIntent
import app.logging.LoggerProvider
import app.login2.UserLoginDialog
import app.migration.core.MigrationScreen
import app.navigation.BackButtonHandler
import app.navigation6.OnboardingScreen
import app.paywall.webview.showPurchaseStateOverlay as PurchaseStateOverlay
import push.ui.compose.PushDialog
import app.restart.ForceUpdateDialog
import app.restart.RestartDialog
import app.startup.state.DialogState
import app.startup.state.StartupState
import com.ramcosta.composedestinations.rememberNavHostEngine
import com.ramcosta.composedestinations.spec.NavHostEngine
import core.navigation.NavGraphs
import core.navigation.SplashScreen
import core.navigation.appCurrentDestinationFlow
import core.navigation.startAppDestination
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

/**
 * Shows the main content, then the login dialog when dialogState asks for it, then RestartDialog.
 * onBack is handed to the login dialog, and onIntent lets the content pass intent events back to
 * the shared handler.
 */
@Composable
private fun mainScreen(
    destination: TypedDestination<*>,
    engine: NavHostEngine,
    navController: NavHostController,
    intentEvent: IntentEvent?,
    dialogState: DialogState,
    onBack: () -> Unit,
    consentRequired: Boolean,
    onIntent: (IntentEvent) -> Unit
) {
    MainContent(
        destination,
        intentEvent,
        engine,
        navController,
        consentRequired,
        onIntent
    )

    if (dialogState.showUserLoginDialog) {
        UserLoginDialog(onBack)
    }
    // UpdateDialog(): no file of the first commit declares it or says what it shows (a soft update has no config value)
    // UpdateDialog()
    RestartDialog()
}

@Composable
fun baseApp(
    viewModel: BaseAppViewModel,
    intentHandler: IntentHandler = koinInject()
) {
    // Collected with no initial value, so intentResults must be a StateFlow; the other flows below
    // are given explicit initial values.
    val intentEvent by viewModel.intentResults.collectAsStateWithLifecycle()
    // LOADING is the value until the flow emits, so the splash screen is always the first frame.
    val startupState by viewModel.screenState.collectAsStateWithLifecycle(StartupState.LOADING)
    // Both flags start false, so neither the login dialog nor the push dialog shows before the
    // first emission.
    val dialogState by viewModel.dialogState.collectAsStateWithLifecycle(DialogState(false, false))
    val engine = rememberNavHostEngine()
    val navController = engine.rememberNavController()
    // catch only logs and ends the flow, so the last destination collected stays in effect; the
    // elvis operator also turns a null emission into the start destination.
    val destination = navController.appCurrentDestinationFlow()
        .catch { throwable ->
            val message = "Current destination not available $throwable"
            // Joins the FlowCollector class name with the method name in the top stack frame of a
            // new Throwable, which is the frame where that Throwable is created.
            val tag = "${FlowCollector::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.getInstance().error(message, null, tag)
        }
        .collectAsStateWithLifecycle(NavGraphs.rootGraph.startAppDestination())
        .value ?: NavGraphs.rootGraph.startAppDestination()
    // The safe cast yields null when the context is not an Activity; finishActivity then does
    // nothing.
    val activity = LocalContext.current as? Activity
    val isTaskRoot = rememberIsTaskRoot(activity)
    val consentRequired by viewModel.consentRequired.collectAsStateWithLifecycle(false)

    when (startupState) {
        StartupState.LOADING -> SplashScreen()
        StartupState.APP_START_CONFIG_MISSING -> StartupScreen(
            koinViewModel<ErrorViewModel>(qualifier = named(appStartConfigMissingQualifier))
        )
        StartupState.FORCE_UPDATE -> ForceUpdateDialog()
        StartupState.SHOW_MIGRATION -> MigrationScreen()
        // Forwards any pending intent before the onboarding screen is composed.
        StartupState.ONBOARDING -> {
            sendIntentEvent(intentEvent, intentHandler)
            OnboardingScreen()
        }
        // Renders nothing of its own in this state but still forwards the pending intent.
        StartupState.CHECKING_CONSENT -> sendIntentEvent(intentEvent, intentHandler)
        StartupState.MAIN_SCREEN_CONFIG_MISSING -> StartupScreen(
            koinViewModel<ErrorViewModel>(qualifier = named(mainScreenConfigMissingQualifier))
        )
        StartupState.MAIN -> mainScreen(
            destination = destination,
            engine = engine,
            navController = navController,
            intentEvent = intentEvent,
            dialogState = dialogState,
            onBack = viewModel::showLoginDialog,
            consentRequired = consentRequired,
            onIntent = { event -> dispatchIntentEvent(intentHandler, event) }
        )
    }

    // The back handler is enabled only when this activity is the root of its task.
    BackButtonHandler(
        navController = navController,
        destination = destination,
        isOnBackPressEnabled = isTaskRoot,
        finishActivity = { finishActivity(activity) }
    )
    PurchaseStateOverlay()

    // The view model's dialog callback: it clears the login-dialog flag that holds the push dialog back.
    if (dialogState.showPushDialog) {
        PushDialog(onDisplayed = viewModel::dismissLoginDialog)
    }
}

private fun dispatchIntentEvent(
    intentHandler: IntentHandler,
    event: IntentEvent
) {
    sendIntentEvent(event, intentHandler)
}

private fun finishActivity(
    activity: Activity?
) {
    activity?.finish()
}

// Forwards the event's intent data once as an external web intent and marks the event as handled.
private fun sendIntentEvent(
    event: IntentEvent?,
    intentHandler: IntentHandler
) {
    val uri = event?.intent?.data?.toString()
    // Example: the first call for an event with data and handled=false opens it and sets
    // handled=true. A later recomposition with the same event is a no-op. A null event, or an
    // intent with no data, changes nothing.
    if (event != null && uri != null && !event.handled) {
        // The flag is set before dispatching, so a recomposition during handleAction finds the
        // event already handled.
        event.handled = true
        intentHandler.handleAction(OpenExternalWebIntent(href = uri))
    }
}
