// Stand-in for the Sourcepoint CMP SDK (com.sourcepoint.cmplibrary:cmplibrary 7.x), which no registry here serves.
package com.sourcepoint.cmplibrary.core.nativemessage

/** A native message as the SDK delivers it; the stand-in never delivers one. */
data class MessageStructure(val messageComponents: Any? = null)
