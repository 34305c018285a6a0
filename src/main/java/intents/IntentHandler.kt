/*
 * Turns an ExternalIntent request into an Android intent and starts it from the activity that
 * ActivityTracker currently holds. Two StateFlows are collected eagerly in the given scope from
 * construction on: one keeps the latest store reference from the general config and the other the
 * latest theme mode. buildIntent reads their current values synchronously, so before the first
 * emissions it sees null and SYSTEM. handleAction gives null when there is no activity or no
 * intent to build, and otherwise returns the result of startActivitySafely.
 */
package intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.model.GeneralConfig
import app.content3.successData
import app.lifecycle.ActivityTracker
import app.navigation7.BlankIntent
import app.navigation7.DismissIntent
import app.navigation7.ExternalIntent
import app.navigation7.NoIntent
import app.navigation7.OpenExternalWebIntent
import app.navigation7.OpenMailToIntent
import app.navigation7.OpenSendEmailIntent
import app.navigation7.OpenShareArticleIntent
import app.pausing.AppCoroutineScope
import app.prefs.types.ThemeMode
import app.settings.ThemeProvider
import app.ui.util.startActivitySafely
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import weltatra.WeltaTraModule as ConfigModule
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import feed.ShareIntentFactory
import helper.ExternalIntentHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import showkase.ShowkaseIntentProvider

class IntentHandler(
    weltaTraModule: ConfigModule,
    private val activeActivityProvider: ActivityTracker,
    private val shareIntentProvider: ShareIntentFactory,
    private val showkaseIntentProvider: ShowkaseIntentProvider,
    themeProvider: ThemeProvider,
    scope: AppCoroutineScope = AppCoroutineScope()
) : ExternalIntentHandler {
    /**
     * Holds the config's stores.google reference, and stays null until the flow from successData
     * first emits.
     */
    private val weltaTraFlow: StateFlow<ContentReference?> =
        MappedEntityFlow(
            weltaTraModule.generalConfigFlowOverride().successData(
            )
        ).stateIn(scope, SharingStarted.Eagerly, null)
    private val themeFlow: StateFlow<ThemeMode> = themeProvider.themeFlow
        .stateIn(scope, SharingStarted.Eagerly, ThemeMode.SYSTEM)

    override fun handleAction(action: ExternalIntent): Boolean? {
        val activity: Activity? = activeActivityProvider.activity
        if (activity != null) {
            val intent: Intent? = buildIntent(action, activity)
            if (intent != null) {
                return activity.startActivitySafely(intent)
            }
        }
        return null
    }

    // Builds the intent for a target, or null when there is nothing to open
    private fun buildIntent(target: ExternalIntent?, context: Context): Intent? {
        // Send-email requests skip this chain and are built after it, where target is smart-cast.
        if (target !is OpenSendEmailIntent) {
            if (target is OpenMailToIntent) {
                val sendIntent = Intent("android.intent.action.SENDTO")
                sendIntent.setData(Uri.parse(target.href))
                return sendIntent
            } else if (target is DismissIntent) {
                // Only a WebReference carries an href. Any other reference, a null value or an
                // empty href leads to the null return below.
                val uriString: String? = (weltaTraFlow.value as? ContentReference.WebReference)?.href
                if (!uriString.isNullOrEmpty()) {
                    return Intent("android.intent.action.VIEW", Uri.parse(uriString))
                }
            } else if (target is NoIntent) {
                // NoIntent opens the open-source licenses screen.
                return Intent(context, OssLicensesMenuActivity::class.java)
            } else if (target is OpenShareArticleIntent) {
                return shareIntentProvider.createShareIntent(
                    target.title, target.`abstract`, target.link, target.tracking
                )
            } else if (target is OpenExternalWebIntent) {
                val uri = Uri.parse(target.href)
                // The theme at call time picks the tab's colour scheme.
                return CustomTabsIntentFactory.createIntent(
                    context, themeFlow.value, uri
                )
            } else if (target is BlankIntent) {
                return showkaseIntentProvider.createIntent(context)
            }
            // Reached for a null target and for any other target type.
            return null
        }
        // The "mailto:" data with no address keeps SENDTO limited to email apps. The recipient
        // goes in the EMAIL extra as a one-element array.
        val send = Intent("android.intent.action.SENDTO")
        send.setData(Uri.parse("mailto:"))
        send.putExtra("android.intent.extra.EMAIL", arrayOf<String?>(target.email))
        send.putExtra("android.intent.extra.SUBJECT", target.subject)
        send.putExtra("android.intent.extra.TEXT", target.text)
        return send
    }

    // Maps each config to the content reference it holds
    private class MappedEntityFlow(private val flow: Flow<GeneralConfig?>) :
        Flow<ContentReference?> {
        private class MappedEntityCollector(private val collector: FlowCollector<ContentReference?>) :
            FlowCollector<GeneralConfig?> {
            override suspend fun emit(value: GeneralConfig?) {
                // Forwards the stores.google value of each config, which may itself be null.
                val config: ContentReference? =
                    value!!.stores.google
                this.collector.emit(config)
            }
        }

        override suspend fun collect(collector: FlowCollector<ContentReference?>) {
            flow.collect(MappedEntityCollector(collector))
        }
    }
}
