/*
 * Builds a share chooser Intent whose selection is reported to SharedWithBroadcastReceiver along
 * with the tracking data. On API 29 and later, the chooser shares the link as plain text. Apps
 * whose package contains "mail" or is in the preferred list get separate entries carrying the
 * subject and body. Before API 29, an email-type intent and a link intent are resolved separately
 * and merged into one list of labelled targets, with email handlers first and one entry per
 * package for link handlers. The legacy path returns null when no app handles either intent.
 */
package share

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import androidx.core.os.bundleOf
import app.content3.Tracking
import de.fenvatec.szapp.news.article.impl.SharedWithBroadcastReceiver
import feed.ShareIntentFactory as ShareIntentCreator
import java.util.ArrayList
import java.util.UUID

class ShareIntentFactory(
    private val context: Context,
) : ShareIntentCreator {

    private val preferredPackages = listOf(
        "com.google.android.gm", // Gmail
        "com.microsoft.office.outlook" // Outlook
    )

    private fun buildChooserApi29(
        subject: String,
        body: String,
        link: String,
        tracking: Tracking?,
    ): Intent {
        val chooserIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, link)
            type = "text/plain"
        }

        val pm = context.packageManager

        val possibleIntentActivities = queryShareActivities(
            packageManager = pm,
            shareIntent = chooserIntent,
            flag = 0,
        )

        val pIntentList = ArrayList<LabeledIntent>()

        val dontIncludeComponents = ArrayList<ComponentName>()

        // Every activity that accepts the plain-text link is checked. Only the matching ones get a
        // LabeledIntent pinned to their exact component, labelled and iconed from their
        // ResolveInfo.
        for (resInfo in possibleIntentActivities) {

            val packageName = resInfo.activityInfo.packageName

            // Only packages whose name contains "mail", or listed in
            // preferredPackages, get their own intent with subject and body.
            if (packageName.contains("mail") || preferredPackages.contains(packageName)) {
                val intent = Intent().apply {
                    setPackage(packageName)
                    component = ComponentName(packageName, resInfo.activityInfo.name)
                    action = Intent.ACTION_SEND
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        subject,
                    )
                    putExtra(Intent.EXTRA_TEXT, body)
                    type = "text/plain"
                }

                pIntentList.add(
                    LabeledIntent(
                        intent,
                        packageName,
                        resInfo.loadLabel(pm),
                        resInfo.icon
                    )
                )
                // Putting the same component on the exclusion list keeps the chooser from offering
                // it again as a plain link target next to its subject-and-body entry.
                dontIncludeComponents.add(ComponentName(packageName, resInfo.activityInfo.name))
            }
        }

        // The IntentSender passed to createChooser is fired by the system with the chosen
        // component, which lets the broadcast receiver learn which target was picked. The chooser
        // title is left null.
        val chooserIntentToSend = Intent.createChooser(
            chooserIntent,
            null,
            createCallbackSender(tracking),
        ).apply {
            putExtra(Intent.EXTRA_INITIAL_INTENTS, pIntentList.toTypedArray())
            // Exclude all "mail" apps
            putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, dontIncludeComponents.toTypedArray())
        }
        return chooserIntentToSend
    }

    private fun createCallbackIntent(tracking: Tracking?): Intent {
        // The Tracking value is nested in a bundle under "tracking_extra", and that bundle is
        // stored under "tracking_extra_bundle". A null tracking is stored as a null entry.
        val intent = Intent(context, SharedWithBroadcastReceiver::class.java).putExtra(
            "tracking_extra_bundle",
            bundleOf("tracking_extra" to tracking),
        )
        return intent
    }

    private fun createCallbackSender(tracking: Tracking?): IntentSender {
        // A random request code gives each chooser its own PendingIntent. Without it,
        // FLAG_UPDATE_CURRENT would overwrite the tracking extras of an earlier share that used
        // the same code.
        return PendingIntent.getBroadcast(
            context,
            UUID.randomUUID().hashCode(),
            createCallbackIntent(tracking),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        ).intentSender
    }

    private fun buildChooserLegacy(
        subject: String,
        body: String,
        link: String,
        tracking: Tracking?,
    ): Intent? {
        // Define the Email Intent
        // set filter to select all email clients
        val emailIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_SUBJECT,
                subject,
            )
            putExtra(Intent.EXTRA_TEXT, body)
            type = "message/rfc822"
        }

        // Define the Link Intent
        val linkIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, link)
            type = "text/plain"
        }

        // Get available email and other intent handlers
        val pm = context.packageManager
        val emailInfoList = queryShareActivities(
            packageManager = pm,
            shareIntent = emailIntent,
            flag = 0,
        )
        val linkInfoList = queryShareActivities(
            packageManager = pm,
            shareIntent = linkIntent,
            flag = 0
        )

        val allIntents = mutableListOf<LabeledIntent>()
        val addedPackages = mutableListOf<String>()

        // Add email intent handlers
        for (info in emailInfoList) {
            val packageName = info.activityInfo.packageName
            // The one emailIntent is reused on every pass. LabeledIntent extends Intent and copies
            // its source, so each entry keeps the component set during its own iteration.
            emailIntent.component = ComponentName(packageName, info.activityInfo.name)
            emailIntent.setPackage(packageName)
            allIntents.add(LabeledIntent(emailIntent, packageName, info.loadLabel(pm), info.icon))
            addedPackages.add(packageName)
        }

        // Add other link/text handlers (avoid duplicates of packages already added)
        for (info in linkInfoList) {
            val packageName = info.activityInfo.packageName
            // Tracking is by package, not component. For example, a package with both an email
            // handler and a text handler appears only through its email entry.
            if (!addedPackages.contains(packageName)) {
                // Don't include Gmail or other email apps from text intent
                linkIntent.component = ComponentName(packageName, info.activityInfo.name)
                linkIntent.setPackage(packageName)
                allIntents.add(LabeledIntent(linkIntent, packageName, info.loadLabel(pm), info.icon))
                addedPackages.add(packageName)
            }
        }

        // The chooser wraps an Intent with no action, so every offered target comes from
        // EXTRA_INITIAL_INTENTS.
        if (allIntents.isNotEmpty()) {
            // Create chooser with the combined intents
            return Intent.createChooser(Intent(), null, createCallbackSender(tracking)).apply {
                // Add all intents as initial intents
                putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray())
            }
        } else {
            // Fallback if no handlers found
            return null
        }
    }

    /**
     * From API 33 the flag is passed as a long through ResolveInfoFlags. Older versions use the
     * int overload with 0, where the flag argument is not read; every caller here passes 0 anyway.
     */
    private fun queryShareActivities(
        packageManager: PackageManager,
        shareIntent: Intent,
        flag: Int,
    ): List<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.queryIntentActivities(
            shareIntent,
            PackageManager.ResolveInfoFlags.of(flag.toLong())
        )
    } else {
        @Suppress("DEPRECATION",)
        packageManager.queryIntentActivities(shareIntent, 0)
    }

    override fun createShareIntent(
        subject: String,
        body: String,
        link: String,
        tracking: Tracking?,
    ): Intent? {
        // The API 29 path always returns an Intent, even with no matching apps; only the legacy
        // path can return null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            buildChooserApi29(subject, body, link, tracking)
        } else {
            buildChooserLegacy(
                subject,
                body,
                link,
                tracking,
            )
        }
    }
}
