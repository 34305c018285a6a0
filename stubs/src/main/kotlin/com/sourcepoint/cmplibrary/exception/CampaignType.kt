// Stand-in for the Sourcepoint CMP SDK (com.sourcepoint.cmplibrary:cmplibrary 7.x), which no registry here serves.
package com.sourcepoint.cmplibrary.exception

enum class CampaignType { GDPR, CCPA, USNAT }
