// Stand-in for the Sourcepoint CMP SDK (com.sourcepoint.cmplibrary:cmplibrary 7.x), which no registry here serves.
package com.sourcepoint.cmplibrary.model

import com.sourcepoint.cmplibrary.model.exposed.ActionType

interface ConsentAction {
    val actionType: ActionType
    val customActionId: String?
}

enum class MessageLanguage { GERMAN }

enum class PMTab { PURPOSES }
