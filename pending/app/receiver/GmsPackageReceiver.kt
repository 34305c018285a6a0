/*
 * Handles two kinds of broadcast in one receiver, chosen by constructor. Kind 0 reacts to package
 * changes for the Play services package through a review manager holder. Kind 1 reads connectivity
 * state and pushes it to an emitter's observer.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import connectivity.ConnectivityHolder
import gms.Handler
import review.ReviewManagerHolder
import stream.Emitter

class GmsPackageReceiver : BroadcastReceiver {

    // 0: Google Play services package changes, 1: connectivity changes
    val kind: Int
    /**
     * Holds a ReviewManagerHolder for kind 0 and an Emitter for kind 1; holder is set only in kind
     * 1.
     */
    val target: Any?
    var holder: Any? = null

    // Constructor for Review Holder
    constructor(reviewManagerHolder: ReviewManagerHolder?) : super() {
        kind = 0
        target = reviewManagerHolder
    }

    // Constructor for Connectivity Holder and Sink
    constructor(connectivityHolder: ConnectivityHolder, sink: Emitter?) : super() {
        kind = 1
        holder = connectivityHolder
        target = sink
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any kind other than 0 takes the connectivity branch.
        when (kind) {
            0 -> {
                // For package broadcasts the scheme-specific part is the package name; other
                // packages are ignored.
                if ("com.google.android.gms" == intent.data?.schemeSpecificPart) {
                    val handler = (target as ReviewManagerHolder).handler as Handler
                    // Always throws at this point
                    throw NullPointerException()
                }
            }
            else -> {
                // Failures from state(), the casts or the observer are swallowed, and that
                // broadcast is dropped.
                try {
                    val state = (holder as ConnectivityHolder).state()
                    val emitter = target as Emitter
                    // A disposed emitter gets no data.
                    if (!emitter.isDisposed()) {
                        emitter.observer.onData(state)
                    }
                } catch (e: Exception) {
                    // Ignored
                }
            }
        }
    }
}
