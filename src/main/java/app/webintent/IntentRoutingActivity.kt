package app.webintent

import android.content.Intent

import de.fenvatec.szapp.auto.webview.activity.WebViewActivity

import androidx.appcompat.app.AppCompatActivity

abstract class IntentRoutingActivity : AppCompatActivity() {

    // VIEW intents are opened in the in-app web view instead of an external app
    override fun startActivity(intent: Intent?) {
        // A null intent has no action, so it reaches super as null; every non-VIEW intent passes
        // through unchanged.
        val newIntent = when (intent?.action) {
            Intent.ACTION_VIEW -> WebViewActivity.newIntent(this, intent?.data)
            else -> intent
        }

        super.startActivity(newIntent)
    }
}
