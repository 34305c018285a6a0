package feed.presentation

import app.article.ui.ArticleActivity
import app.article.ui.NavigationBarViewModel
import app.content.page.Visibility
import app.content3.ContentProvider2
import app.content3.OneInclusiveState
import app.lifecycle.ActivityTracker
import app.logging.LoggerProvider
import app.scroll.ScrollHandler
import content.ContentRefresher
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import okhttp3.Headers
import org.koin.mp.KoinPlatformTools
import refreshbutton.state.RefreshButtonStore

/**
 * Untrennbarer Teil eines Feeds. Ein Feed der aktualisierbar ist, aber ohne [RefreshableFeedViewModel]
 * gibt es nicht, denn es hüllt die Logik
 */
interface RefreshableFeedViewModel<T : ContentProvider2<Headers?>, R : ContentRefresher> : VisibilityAware {
    /**
     * Das Repository, das die Api's ausgeführt
     */
    val refreshChecksumHeaderUseCase: R

    /**
     * Wird [postRefreshEvent] aufgerufen, so sind alle Instanzen von [RefreshableFeedViewModel] betroffen.
     * Um dies zu verhindern, kann der Kontext des ViewModel zuhilfenahme des Hashcodes der erstellten
     * Instanzen verwaltet werden.
     */
    companion object ChecksumHolder {
        /**
         * Wird gesetzt, wenn [hideRefreshButtonAndStartRefreshJob] des ViewModel aufgerufen wird,
         * dem der Hashcode dann zugeordnet wird.
         */
        var trackedInstanceHash: Int? = null
    }

    /**
     * Der / Die aktuelle Checksum / Hash des Inhalts nach dem Api-Call
     */
    var currentChecksum: String?

    /**
     * Die letzte Checksum, mit der [currentChecksum] verglichen wird.
     */
    var lastRefreshChecksumHeaderValue: String?

    /**
     * Sendet, wenn auf neuen Inhalt geprüft werden soll.
     */
    val refreshFlow: SharedFlow<Unit>

    /**
     * Antworten des Feeds, aus deren Header die Checksum gelesen wird.
     */
    val feedStateFlow: StateFlow<OneInclusiveState<T>>

    /**
     * Url für die Aktualisierungsprüfung.
     */
    val feedUrl: String?

    /**
     * Zum Ein- und Ausblenden des Refresh-Buttons
     */
    val feedModule: RefreshButtonStore

    /**
     * Liefert die Start- und Stoppzeiten der Activities.
     *
     * Ermöglicht die Prüfung auf Änderungen im Inhaltshash
     * nach der Rückkehr aus einem Artikel.
     */
    val activityProvider: ActivityTracker

    /**
     * Job, der [newContentFlow] beobachtet
     */
    var refreshJob: Job?

    val coroutineScope: CoroutineScope

    fun refresh(inProgress: Boolean)

    private suspend fun hideRefreshButtonAndStartRefreshJob() {
        // The tracked hash lives in the companion object and is shared by every instance, so the
        // instance that became visible last overwrites it.
        ChecksumHolder.trackedInstanceHash = viewModelHashCode()
        sendRefreshButtonHiddenEvent()

        // A new collector starts only when none is running, so one emission never runs the check
        // twice.
        if (refreshJob == null || refreshJob?.isActive == false) {
            showRefreshButtonOnNewContent()
        }
    }

    /**
     * Versteckt den Button, wenn diese Instanz die zuletzt zugeordnete ist,
     * und bricht den Refresh-Job ab.
     */
    private suspend fun hideRefreshButtonIfNecessaryAndCancelRefreshJob() {
        //Hide button only if this instance is the same as the last tracked one
        if (ChecksumHolder.trackedInstanceHash == viewModelHashCode()) {
            ChecksumHolder.trackedInstanceHash = null
            sendRefreshButtonHiddenEvent()
        }
        // The job is cancelled even when this instance is not the tracked one.
        refreshJob?.cancel()
    }

    private suspend fun triggerNewContentAvailableIfNecessary() {
        // Suspends until the refresh flow emits and uses only its first value; a failed request
        // emits none and gives null.
        val currentChecksum = refreshChecksumHeaderUseCase.refreshContent(feedUrl).firstOrNull()
        this.currentChecksum = currentChecksum

        LoggerProvider.logger.debug(
            "Comparing current feed refresh checksum ${this.currentChecksum} with last one $lastRefreshChecksumHeaderValue",
            null,
            "${RefreshableFeedViewModel::class.simpleName}." + Throwable().stackTrace.getOrNull(0)?.methodName,
        )

        // Only the tracked instance may show the button, and only when the checksum really
        // differs.
        if (!isSameInstanceAsTracked() || !hasChecksumChanged()) {
            return
        }
        postRefreshEvent()
    }

    /**
     * Tracking compares hash codes, so two instances with equal hash codes count as the same.
     */
    private fun viewModelHashCode() = this.hashCode()

    private fun isSameInstanceAsTracked(): Boolean {
        return ChecksumHolder.trackedInstanceHash == viewModelHashCode()
    }

    private fun hasChecksumChanged(): Boolean {
        val lastChecksum = lastRefreshChecksumHeaderValue
        // A null on either side never counts as a change, so a response without the header cannot
        // show the button.
        return lastChecksum != null && currentChecksum != null && currentChecksum != lastChecksum
    }

    /**
     * Führt den Button Hide aus.
     */
    private suspend fun sendRefreshButtonHiddenEvent() {
        feedModule.setButtonState(Visibility.Hidden)
    }

    /**
     * Blendet den Button für diese Instanz ein.
     */
    private suspend fun postRefreshEvent() {
        feedModule.setButtonState(Visibility.Visible(viewModelHashCode()))
    }

    /**
     * Bei Sichtbarkeit wird der Button versteckt und der Refresh-Job gestartet,
     * sonst wird der Button ggf. versteckt und der Job abgebrochen.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        coroutineScope.launch {
            if (visible) {
                hideRefreshButtonAndStartRefreshJob()
            } else {
                hideRefreshButtonIfNecessaryAndCancelRefreshJob()
            }
        }
    }

    /**
     * Kehrt der Nutzer aus einem Artikel zurück, wird bei höchstens 60 Sekunden Abwesenheit
     * auf neuen Inhalt geprüft, sonst wird der Feed nach oben gescrollt.
     */
    fun startObserving() {
        coroutineScope.launch {
            activityProvider.activityStartedFlow
                .filterNotNull()
                .filter {
                    // This filter makes both times non-null for the !! below.
                    it.activity is ArticleActivity &&
                        it.activityStartedTimeInMilliSec != null &&
                        it.activityStoppedTimeInMilliSec != null
                }
                .collect {
                    // The gap is the start time minus the stop time, cut to whole seconds and
                    // inclusive: stopped at 10000 ms and restarted at 70999 ms gives 60 s, which
                    // still counts as recent. A negative gap also counts as recent.
                    val hasRegisteredRecently = it.activityStartedTimeInMilliSec!!.minus(it.activityStoppedTimeInMilliSec!!).milliseconds.inWholeSeconds <= 60
                    if (hasRegisteredRecently) {
                        if (isSameInstanceAsTracked()) {
                            triggerNewContentAvailableIfNecessary()
                        }
                    } else {
                        // After a longer absence the feed is reset instead of checked.
                        KoinPlatformTools.defaultContext().get().get<ScrollHandler>().scrollToTop()
                        KoinPlatformTools.defaultContext().get().get<NavigationBarViewModel>().handleBack()
                        refresh(true)
                    }
                }
        }
    }

    /**
     * Startet den Job, der überwacht, ob neuer Inhalt im [newContentFlow] vorliegt.
     */
    private fun showRefreshButtonOnNewContent() {
        refreshJob = coroutineScope.launch {
            refreshFlow.collect {
                triggerNewContentAvailableIfNecessary()
            }
        }
    }

    /**
     * Liest die Checksum aus dem Header x-refresh-checksum jeder Antwort in [responseFlow] und setzt sie.
     */
    fun startLoading() {
        coroutineScope.launch {
            // A newer response cancels the handling of the previous one. A response without the
            // header stores null.
            feedStateFlow.collectLatest { response ->
                val checksum = response.dataOrNull()?.headers?.get("x-refresh-checksum")
                lastRefreshChecksumHeaderValue = checksum
            }
        }
    }
}
