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

    fun config(dsl: SpConfigDataBuilder.() -> Unit) {
        SpConfigDataBuilder().apply(dsl)
    }

    internal fun build(): SpConsentLib = SpConsentLibStandIn(activity, spClient)
}

class SpConfigDataBuilder {
    var accountId: Int = 0
    var propertyName: String = ""
    var propertyId: Int = 0
    var messLanguage: MessageLanguage = MessageLanguage.GERMAN

    operator fun Pair<CampaignType, List<Pair<String, String>>>.unaryPlus() = Unit
}
