/*
 * Maps the app component chosen in a share sheet to a fixed category label used for tracking. Each
 * entry pairs a match value with a label. The match value is either an app package or, for some
 * entries, a lowercase activity class name. fromComponent first uses the class name to split the
 * two entries that share one package, then scans every entry in declaration order and falls back
 * to UNKNOWN when nothing matches. Labels repeat across entries, so a label names a group of apps
 * rather than a single app.
 */
package de.fenvatec.szapp.news.article.impl

import android.content.ComponentName

/**
 * packageName is compared with the component's package exactly and with its class name ignoring
 * case. label is the value callers report, so changing a label changes the tracked value for every
 * entry that shares it.
 */
internal enum class ShareTarget(val packageName: String, val label: String) {
    // google drive
    GOOGLE_DRIVE_CLIPBOARD("com.google.android.apps.docs", "in-zwischenablage-kopieren"),
    /**
     * Returned by the first branch of fromComponent whenever the package matches and the class
     * name lacks the lowercase clipboard substring.
     */
    GOOGLE_DRIVE_UPLOAD("com.google.android.apps.docs", "in-drive-speichern"),

    // social
    FACEBOOK("com.facebook.katana", "facebook"),
    FACEBOOK_LITE("com.facebook.lite", "facebook"),
    POCKET("com.ideashower.readitlater.pro", "+-pocket"),
    SIGNAL("org.thoughtcrime.securesms", "signal"),
    TELEGRAM("org.telegram.messenger", "telegram"),
    THREEMA("ch.threema.app", "threema"),
    TWITTER("com.twitter.android", "tweet"),
    WHATSAPP("com.whatsapp", "whatsapp"),
    /**
     * Declared after the entry whose package is a prefix of this value. A component in that
     * shorter package matches the earlier entry by package and ends the scan, so this entry
     * matches only through a package or class name equal to its own value. Both entries carry the
     * same label.
     */
    WHATSAPP_CONTACT_PICKER("com.whatsapp.contactpicker", "whatsapp"),
    GMAIL("com.google.android.gm", "gmail"),
    OUTLOOK("com.microsoft.office.outlook", "outlook"),

    // pdf
    ADOBE_PDF("com.adobe.reader.services.cpdf.arcreatepdfactivity", "pdf"),
    /**
     * Values like this one are full activity class names in lowercase. They match through the
     * class-name test, which ignores case, so a mixed-case class name with the same letters still
     * matches.
     */
    MOBILE_PRINT("com.sec.mobileprint.printservice.plugin.ui.documentrenderingactivity", "pdf"),
    CANON_PRINT("jp.co.canon.bsd.ad.pixmaprint.eulaactivity", "pdf"),
    BROTHER_PRINT("com.brother.mfc.brprint.v2.ui.webprint.intentactivity", "pdf"),

    // mails
    EMAIL("com.android.email", "e-mail"),
    TELEKOM_MAIL("de.telekom.mail", "e-mail"),
    GMX_MAIL("de.gmx.mobile.android.mail", "e-mail"),
    FAST_MAIL("com.fastmail.app", "e-mail"),
    MAILDROID("com.maildroid", "e-mail"),
    MAILDROID_PRO("com.maildroid.pro", "e-mail"),
    K9_MAIL("com.fsck.k9", "e-mail"),
    YAHOO_MAIL("com.yahoo.mobile.client.android.mail", "e-mail"),
    BLUE_MAIL("me.bluemail.mail", "e-mail"),
    SAMSUNG_MAIL("com.samsung.android.email.provider", "e-mail"),
    HTC_MAIL("com.htc.android.mail", "e-mail"),
    NINE_EMAIL("com.ninefolders.hd3", "e-mail"),
    AQUA_MAIL("org.kman.AquaMail", "e-mail"),
    FREENET_MAIL("de.freenet.mail", "e-mail"),
    WEB_MAIL("de.web.mobile.android.mail", "e-mail"),
    AOL_MAIL("com.aol.mobile.aolapp", "e-mail"),
    ANDROID_MAIL("com.unitedinternet.portal.android.mail.compose.composeactivitycompose", "e-mail"),
    BLACKBERRY_MAIL("com.blackberry.emailviews.ui.compose.controllers.composeactivity", "e-mail"),
    SONY_MAIL("com.sonymobile.email.activity.messagecompose", "e-mail"),
    FAIR_MAIL("eu.faircode.email.activitycompose", "e-mail"),

    // open browser
    BROWSER1("com.android.browser", "open-browser"),
    BROWSER2("com.google.android.browser", "open-browser"),
    DUCK_DUCK_GO("com.duckduckgo.mobile.android", "open-browser"),
    FIREFOX("org.mozilla.firefox", "open-browser"),
    FIREFOX_FENIX("org.mozilla.fenix.intentreceiveractivity", "open-browser"),
    FIREFOX_KLAR("org.mozilla.klar", "open-browser"),
    MOZILLA("org.mozilla.focus.activity.intentreceiveractivity", "open-browser"),
    SAMSUNG_INTERNET("com.sec.android.app.sbrowser", "open-browser"),
    CHROME("com.android.chrome", "open-browser"),
    OPERA("com.opera.android.myflowsendactivity", "open-browser"),
    PRIVACY_BROWSER("com.stoutner.privacybrowser.activities.mainwebviewactivity", "open-browser"),

    // messenger
    SMS_MMS("com.android.messaging", "nachrichten"),
    MESSAGES("com.android.mms", "nachrichten"),
    SAMSUNG_MESSAGES("com.samsung.android.messaging", "nachrichten"),
    GOOGLE_MESSAGES("com.google.android.apps.messaging", "nachrichten"),

    // Notizen
    KEEP("com.google.android.keep", "notizen"),
    ONENOTE("com.microsoft.office.onenote", "notizen"),
    EVERNOTE("com.evernote", "notizen"),
    COLORNOTE("com.socialnmobile.dictapps.notepad.color.note", "notizen"),
    SAMSUNG_NOTES("com.samsung.android.app.notes", "notizen"),
    SAMSUNG_REMINDER("com.samsung.android.app.reminder", "notizen"),
    SAMSUNG_MEMO("com.samsung.android.app.memo", "notizen"),
    TODOIST("com.todoist.quickadditemastask", "notizen"),

    // other
    FACEBOOK_MESSENGER("com.facebook.orca", "messenger"),
    FACEBOOK_MESSENGER_LITE("com.facebook.mlite", "messenger"),
    FACEBOOK_SITEMANAGER("com.facebook.pages.app", "seitenmanager"),
    XING("com.xing.android", "xing"),
    LINKEDIN("com.linkedin.android", "linkedin"),
    SLACK("com.Slack", "slack"),
    TEAMS("com.microsoft.teams", "teams"),
    HANGOUTS("com.google.android.talk", "hangouts"),
    SKYPE("com.skype.raider", "skype"),
    VIBER("com.viber.voip", "viber"),
    WIRE("com.wire", "wire"),
    INSTAGRAM("com.instagram.android", "instagram"),
    TRELLO("com.trello", "trello"),
    DROPBOX("com.dropbox.android", "dropbox"),
    ONEDRIVE("com.microsoft.skydrive", "onedrive"),
    FEEDLY("com.devhd.feedly", "feedly"),
    FLIPBOARD("flipboard.boxer.app", "flipboard"),
    FLIPBOARD_NEWS("flipboard.app", "flipboard"),

    // integration
    ANDROID_BEAM("com.android.nfc", "android-beam"),
    BLUETOOTH("com.android.bluetooth", "bluetooth"),
    SCREEN_READER("com.hyperionics.avar.startupactivitysharealias", "screen-reader"),
    NEARBY("com.google.android.gms", "nearby"),

    /**
     * Fallback from fromComponent when no entry matches. The receiver reports the component's
     * class name instead of this label.
     */
    UNKNOWN("unkown", "unkown");

    companion object {
        /**
         * Returns the first entry, in declaration order, whose package equals the component's
         * package exactly or, ignoring case, the component's class name.
         */
        fun fromComponent(componentName: ComponentName): ShareTarget {
            // both Google Drive targets share one package; the class name tells them apart
            return if (componentName.packageName == GOOGLE_DRIVE_CLIPBOARD.packageName) {
                // contains is case-sensitive. A class name holding clipboard in lowercase picks
                // the clipboard entry; anything else in that package, including a capitalised
                // Clipboard, picks upload.
                if (componentName.className.contains("clipboard")) {
                    GOOGLE_DRIVE_CLIPBOARD
                } else {
                    GOOGLE_DRIVE_UPLOAD
                }
            } else {
                // Each entry is tested with both conditions before the scan moves on. So an
                // earlier entry whose class-name value matches wins over a later entry whose
                // package matches. A package outside the list together with a class name equal to
                // none of the values makes the scan yield null, and UNKNOWN is returned.
                ShareTarget.values().firstOrNull { shareTarget ->
                    componentName.packageName == shareTarget.packageName ||
                        componentName.className.equals(shareTarget.packageName, ignoreCase = true)
                } ?: UNKNOWN
            }
        }
    }
}
