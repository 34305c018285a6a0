// Stand-in for the Sourcepoint CMP SDK (com.sourcepoint.cmplibrary:cmplibrary 7.x), which no registry here serves.
// The builder DSL the app uses to create the library: spConsentLibLazy { activity; spClient; config { ... } }.
package com.sourcepoint.cmplibrary.creation.delegate

import android.app.Activity
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.SpConsentLibStandIn
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.MessageLanguage

fun spConsentLibLazy(dsl: ConsentLibDelegate.() -> Unit): Lazy<SpConsentLib> =
    lazy { ConsentLibDelegate().apply(dsl).build() }

class ConsentLibDelegate {
    lateinit var activity: Activity
    lateinit var spClient: SpClient
    var spConfig: SpConfig = SpConfig()
        private set

    fun config(dsl: SpConfigDataBuilder.() -> Unit) {
        spConfig = SpConfigDataBuilder().apply(dsl).build()
    }

    internal fun build(): SpConsentLib = SpConsentLibStandIn(activity, spClient)
}

data class SpConfig(
    val accountId: Int = 0,
    val propertyName: String = "",
    val propertyId: Int = 0,
    val messageLanguage: MessageLanguage = MessageLanguage.ENGLISH,
    val campaigns: List<Pair<CampaignType, List<Pair<String, String>>>> = emptyList(),
)

class SpConfigDataBuilder {
    var accountId: Int = 0
    var propertyName: String = ""
    var propertyId: Int = 0
    var messLanguage: MessageLanguage = MessageLanguage.ENGLISH
    private val campaigns = mutableListOf<Pair<CampaignType, List<Pair<String, String>>>>()

    operator fun Pair<CampaignType, List<Pair<String, String>>>.unaryPlus() {
        campaigns += this
    }

    fun build() = SpConfig(accountId, propertyName, propertyId, messLanguage, campaigns.toList())
}
