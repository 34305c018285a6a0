// Stand-in for the Sourcepoint CMP SDK (com.sourcepoint.cmplibrary:cmplibrary 7.x), which no registry here serves.
package com.sourcepoint.cmplibrary.model

import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.exposed.ActionType

interface ConsentAction {
    val actionType: ActionType
    val customActionId: String?
    val campaignType: CampaignType
}

enum class MessageLanguage(val value: String) { ENGLISH("EN"), GERMAN("DE") }

enum class PMTab(val key: String?) { DEFAULT(null), PURPOSES("purposes"), VENDORS("vendors"), FEATURES("features") }
