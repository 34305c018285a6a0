// Stand-in for the Sourcepoint CMP SDK (com.sourcepoint.cmplibrary:cmplibrary 7.x), which no registry here serves.
// The decision the stand-in reports is kept in the app's default preferences, as the library keeps its consent data.
package com.sourcepoint.cmplibrary.util

import android.content.Context
import android.preference.PreferenceManager
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent
import org.json.JSONArray
import org.json.JSONObject

object SpUtils {
    private const val GDPR_CONSENT = "sp.gdpr.consent"

    private fun prefs(context: Context) = PreferenceManager.getDefaultSharedPreferences(context)

    private fun JSONObject.booleans(): Map<String, Boolean> = keys().asSequence().associateWith(this::getBoolean)

    /** Clears the consent data the library stored on this device. */
    @JvmStatic
    fun clearAllData(context: Context) = prefs(context).edit().remove(GDPR_CONSENT).apply()

    /** The consents stored on this device by an earlier decision. */
    @JvmStatic
    fun userConsents(context: Context): SPConsents = SPConsents(prefs(context).getString(GDPR_CONSENT, null)?.let { JSONObject(it) }?.run {
        SPGDPRConsent(GDPRConsent(
            uuid = optString("uuid", null),
            euconsent = getString("euconsent"),
            grants = getJSONObject("grants").let { g -> g.keys().asSequence().associateWith { g.getJSONObject(it).run { GDPRPurposeGrants(getBoolean("granted"), getJSONObject("purposeGrants").booleans()) } } },
            acceptedCategories = optJSONArray("acceptedCategories")?.let { a -> List(a.length(), a::getString) },
            consentStatus = optJSONObject("consentStatus")?.run { GDPRConsent.ConsentStatus(if (has("consentedAll")) getBoolean("consentedAll") else null) },
        ))
    })

    /** Keeps a reported decision, as the library does once a consent is ready. */
    internal fun store(context: Context, consent: GDPRConsent) = prefs(context).edit().putString(GDPR_CONSENT, JSONObject()
        .put("uuid", consent.uuid)
        .put("euconsent", consent.euconsent)
        .put("grants", JSONObject(consent.grants.mapValues { (_, g) -> JSONObject().put("granted", g.granted).put("purposeGrants", JSONObject(g.purposeGrants)) }))
        .put("acceptedCategories", consent.acceptedCategories?.let { JSONArray(it) })
        .put("consentStatus", consent.consentStatus?.let { JSONObject().put("consentedAll", it.consentedAll) })
        .toString()).apply()
}
