/*
 * Renders AppScreen under OneTheme in a ComposeView and forwards intents to MainViewModel.
 * onCreate installs the injected view factory and calls bindApplication before super.onCreate,
 * then sets the content. The launch intent goes to viewModel.onIntent, and so does each later
 * intent. On Android 15 and above, the view model's events decide whether the decor view is padded
 * by the system insets. The enabled flow is updated through setEnabled.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package de.fenvatec.szapp

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.serialization.ViewFactory
import main.MainViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import article.ArticleHost
import app.article.ui.SettingsToggle
import screen.AppScreen
import playback.PlaybackHost
import startup.bindApplication
import app.theme.OneTheme

import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import androidx.appcompat.app.AppCompatActivity

import consent.ConsentHost

import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableStateFlow

class MainActivity : AppCompatActivity(), ConsentHost, SettingsToggle,
    ArticleHost, PlaybackHost {
    private val viewModel: MainViewModel by viewModel()
    /**
     * parametersOf(this) passes this activity to Koin as the construction parameter; the
     * ViewFactory is resolved lazily on first access, which is in onCreate.
     */
    private val viewFactory: ViewFactory by inject { parametersOf(this) }

    /**
     * Starts as true; setEnabled is the only writer here, and collectors always see the latest
     * value.
     */
    override val enabled = MutableStateFlow(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before super.onCreate, because AppCompat installs its own inflater
        // factory there and LayoutInflater throws if a factory is set twice.
        layoutInflater.factory2 = viewFactory
        bindApplication()

        super.onCreate(savedInstanceState)

        setContentView(
            ComposeView(this).apply {
                // Ties disposal of the composition to the activity being destroyed rather than to
                // the view detaching.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(this@MainActivity))
                setContent {
                    OneTheme {
                        AppScreen(
                            viewModel
                        )
                    }
                }
            }
        )

        // A null savedInstanceState marks a fresh start, so a recreated activity, for example
        // after rotation, does not replay the launch intent.
        if (intent != null && savedInstanceState == null) {
            viewModel.onIntent(intent)
        }

        applyInsetChangesWhenConsentIsShown()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // After setIntent, later getIntent calls return this newer intent rather than the launch
        // intent.
        setIntent(intent)
        viewModel.onIntent(intent)
    }

    override fun setEnabled(enable: Boolean) {
        enabled.value = enable
    }

    private fun applyInsetChangesWhenConsentIsShown() {
        // While the consent is shown, pad the decor view by the system bar and cutout insets; otherwise clear the padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            lifecycleScope.launch {
                // Collection is cancelled when the activity stops and restarted on each start, so
                // events are handled only while it is visible.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.events.collect { showConsent ->
                        if (showConsent) {
                            // Root insets are null before the view is attached; in that case the
                            // padding is left as it was.
                            val insets = ViewCompat.getRootWindowInsets(window.decorView)
                                ?.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                            insets?.let {
                                window.decorView.setPadding(it.left, it.top, it.right, it.bottom)
                            }
                        } else {
                            window.decorView.setPadding(0, 0, 0, 0)
                        }
                    }
                }
            }
        }
    }
}
