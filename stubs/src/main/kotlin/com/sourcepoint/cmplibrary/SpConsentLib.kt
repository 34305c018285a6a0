// Stand-in for the Sourcepoint CMP SDK (com.sourcepoint.cmplibrary:cmplibrary 7.x), which no registry here serves.
// Only the members the app calls. No message is shown: every load reports the stand-in's consent
// decision (StandInConsent) to the SpClient the app registered, on the main thread, and keeps it (SpUtils).
package com.sourcepoint.cmplibrary

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.StandInConsent
import com.sourcepoint.cmplibrary.util.SpUtils
import org.json.JSONObject

/** The app's receiver of consent events. */
interface SpClient {
    fun onUIFinished(view: View)
    fun onUIReady(view: View)
    fun onAction(view: View, consentAction: ConsentAction): ConsentAction
    fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController)
    fun onMessageReady(message: JSONObject)
    fun onError(error: Throwable)
    fun onConsentReady(consent: SPConsents)
    fun onSpFinished(sPConsents: SPConsents)
    fun onNoIntentActivitiesFound(url: String)
}

/** Controls a native message; the stand-in never shows one. */
interface NativeMessageController

interface SpConsentLib {
    fun loadMessage()
    fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType)
    fun customConsentGDPR(
        vendorsId: List<String>,
        purposesId: List<String>,
        legIntPurposesId: List<String>,
        success: (SPConsents?) -> Unit,
    )
    fun showView(view: View)
    fun removeView(view: View)
    fun dispose()
}

internal class SpConsentLibStandIn(
    private val activity: Activity,
    private val spClient: SpClient,
) : SpConsentLib {
    private val handler = Handler(Looper.getMainLooper())
    private var disposed = false

    /** Vendors granted through customConsentGDPR, on top of the stand-in's decision. */
    private val customGrants = LinkedHashMap<String, GDPRPurposeGrants>()

    private fun consents(): SPConsents {
        val accepted = StandInConsent.acceptAll
        val consent = GDPRConsent(
            uuid = StandInConsent.uuid,
            euconsent = "",
            grants = StandInConsent.grantedVendors.filter { accepted }.associateWith { GDPRPurposeGrants(granted = true) } + customGrants,
            acceptedCategories = emptyList(),
            consentStatus = GDPRConsent.ConsentStatus(consentedAll = accepted),
        )
        SpUtils.store(activity, consent)
        return SPConsents(gdpr = SPGDPRConsent(consent))
    }

    private fun post(block: () -> Unit) {
        handler.post { if (!disposed && !activity.isFinishing) block() }
    }

    /**
     * Unlike the Sourcepoint SDK, which loads a campaign message and may show it, this reports the
     * StandInConsent decision at once through onConsentReady and onSpFinished, with no UI
     * callbacks.
     */
    override fun loadMessage() = post {
        val consents = consents()
        spClient.onConsentReady(consents)
        spClient.onSpFinished(consents)
    }

    /**
     * The id, tab and campaign type are ignored: no privacy manager opens as it would in the SDK,
     * and the call only repeats loadMessage.
     */
    override fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) = loadMessage()

    override fun customConsentGDPR(
        vendorsId: List<String>,
        purposesId: List<String>,
        legIntPurposesId: List<String>,
        success: (SPConsents?) -> Unit,
    ) = post {
        vendorsId.forEach { id ->
            customGrants[id] = GDPRPurposeGrants(granted = true, purposeGrants = purposesId.associateWith { true })
        }
        success(consents())
    }

    /**
     * Empty body, where the SDK would put the message view on screen; no view is ever passed to
     * the client here.
     */
    override fun showView(view: View) = Unit

    override fun removeView(view: View) = Unit

    override fun dispose() {
        disposed = true
        handler.removeCallbacksAndMessages(null)
    }
}
