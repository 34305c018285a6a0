/*
 * Starts bookmark syncs from three triggers: saved or pending article changes, login changes after
 * the first state, and network becoming available while the lifecycle owner is started. All the
 * work runs in coroutines on the given AppCoroutineScope. A login starts a sync, while a logout
 * refreshes the source instead.
 */
package app.bookmarks.sync

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.account.LoginState
import app.bookmarks.SyncableSource
import app.content3.firstResult
import app.lifecycle.NetworkCallbackRegistry
import app.login.AuthSession
import app.login.loginStateFlow
import app.pausing.AppCoroutineScope
import bookmark.BookmarkRepository
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull

class SyncBookmarksControllerImpl(
    private val lifecycleOwner: LifecycleOwner,
    private val syncBookmarksRepository: SyncableSource,
    private val networkMonitor: NetworkCallbackRegistry,
    private val savedArticlesModule: BookmarkRepository,
    private val loginModule: AuthSession,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) {
    init {
        syncOnChange(savedArticlesModule.observePendingArticles())
        syncOnChange(savedArticlesModule.observeSavedArticles())
        scope.launch {
            // drop(1) skips the first emission, so only later login changes start a sync.
            loginModule.loginStateFlow().drop(1)
                .collect { loginState ->
                    if (loginState is LoginState.LoggedIn) {
                        syncBookmarks()
                    } else if (loginState is LoginState.LoggedOut) {
                        // Any other login state does nothing.
                        syncRepository()
                    }
                }
        }
        // Lifecycle observers must be added on the main thread.
        scope.launchMain {
            lifecycleOwner.lifecycle.addObserver(ForegroundObserver())
        }
    }

    /**
     * One shared instance is needed so that the callback unregistered in onStop is the same one
     * registered in onStart.
     */
    private val networkCallback by lazy { ConnectivityCallback() }

    inner class ForegroundObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            networkMonitor.registerNetworkCallback(networkCallback)
        }

        override fun onStop(owner: LifecycleOwner) {
            // Once stopped, the app gets no network callbacks, so regained connectivity starts a
            // sync only while the owner is started.
            networkMonitor.unregisterNetworkCallback2(networkCallback)
        }
    }

    inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Network callbacks arrive off the main thread, and syncBookmarks only launches a
            // coroutine, so this returns at once.
            syncBookmarks()
        }
    }

    private fun syncBookmarks() {
        // Each trigger launches its own coroutine, so the caller never waits for the sync to
        // finish.
        scope.launch {
            syncBookmarksRepository.observeResults().firstResult()
        }
    }

    private suspend fun syncRepository() {
        syncBookmarksRepository.refresh()
    }

    private fun syncOnChange(stateFlow: StateFlow<SavedArticleInfo?>) =
        scope.launch {
            // A StateFlow emits its current value on collection, so a non-null value that is
            // already present starts a sync right away. Null values are skipped.
            stateFlow.filterNotNull().collect {
                syncBookmarks()
            }
        }
}
