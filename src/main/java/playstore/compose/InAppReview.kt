/*
 * Shows nothing; once on entering composition, it casts the local context to an Activity and asks
 * the injected InAppReview to launch its review flow.
 */
package playstore.compose

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.content2.ApiTrackingSource
import inappreview.InAppReview
import org.koin.compose.koinInject

@Composable
fun InAppReview(docType: ApiTrackingSource) {
    val activityContext = LocalContext.current

    val inAppReview = koinInject<InAppReview>()

    LaunchedEffect(Unit) {
        inAppReview.launchReviewFlow(activityContext as Activity, docType)
    }
}
