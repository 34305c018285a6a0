/*
 * Shows the consent screen built by ShowConsentComposables and closes itself once the injected
 * ConsentManager reports a Provided status. The watch starts in init, so its coroutine is launched
 * on lifecycleScope before onCreate runs. The companion factory builds an immutable PendingIntent
 * that opens this activity.
 */
package de.fenvatec.szapp.auto.consent.activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.consent.ConsentManager
import consent2.ConsentStatus2 as ConsentStatus
import consent.ConsentHost as ConsentScreen
import app.webintent.IntentRoutingActivity
import consent.ui.ShowConsentComposables
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ShowConsentActivity : IntentRoutingActivity(), ConsentScreen {
    private val viewModel: ConsentManager by inject()

    init {
        finishActivityWhenConsentProvided()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ShowConsentComposables.lambda2() }
    }

    private fun finishActivityWhenConsentProvided() {
        lifecycleScope.launch {
            // Waits for the first Provided state; until then the activity stays open.
            val flow = viewModel.state.filterIsInstance<ConsentStatus.Provided>().firstOrNull()
            // firstOrNull returns null only if the state flow completes without ever emitting
            // Provided, and then the activity is not finished here.
            if (flow != null) {
                // finish runs one second after the Provided state arrives; if the activity is
                // destroyed first, lifecycleScope cancels this wait.
                delay(1000)
                finish()
            }
        }
    }

    companion object ConsentIntentFactory {
        fun createPendingIntent(context: Context): PendingIntent {
            val activity = Intent(context, ShowConsentActivity::class.java)
            // FLAG_IMMUTABLE stops whoever holds this PendingIntent from changing the wrapped
            // intent.
            return PendingIntent.getActivity(context, 0, activity, PendingIntent.FLAG_IMMUTABLE)
        }
    }
}
