/*
 * Shows a Compose WebViewScreen for the URI carried as the launching intent's data and closes the
 * activity through the screen's callback.
 */
package de.fenvatec.szapp.auto.webview.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.appcompat.app.AppCompatActivity
import ui.WebViewScreen

class WebViewActivity : AppCompatActivity() {

    companion object {
        /**
         * A null data URI is accepted, and WebViewScreen then receives a null string.
         */
        fun newIntent(context: Context, data: Uri?) = Intent(context, WebViewActivity::class.java).apply {
            this.data = data
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ComposeView(this).apply {
            setContent {
                val uri = intent?.data?.toString()
                WebViewScreen(uri) { finish() }
            }
        })
    }

}
