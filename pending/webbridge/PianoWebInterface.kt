package webbridge

import El.a_2
import android.webkit.JavascriptInterface
import app.logging.LoggerProvider
import util.StringUtils

class PianoWebInterface : a_2() {

    /**
     * b() is read on every call rather than cached, so whichever object it returns at that moment
     * gets the event.
     */
    private fun currentBridge(): PianoBridgeCallbacks? = b() as? PianoBridgeCallbacks

    @JavascriptInterface
    fun offerpageReady(json: String) {
        currentBridge()?.onOfferpageReady(json)
    }

    @JavascriptInterface
    fun nativeLogin(json: String) {
        currentBridge()?.onNativeLogin(json)
    }

    @JavascriptInterface
    fun nativeBuy(json: String) {
        currentBridge()?.onNativeBuy(json)
    }

    @JavascriptInterface
    fun adjustHeight(pixelValue: String) {
        currentBridge()?.onAdjustHeight(pixelValue)
    }

    @JavascriptInterface
    override fun login(eventData: String) {
        currentBridge()?.onNativeLogin(eventData)
    }

    @JavascriptInterface
    fun offerPageDisplayed(json: String) {
        currentBridge()?.onOfferPageDisplayed(json)
    }

    @JavascriptInterface
    override fun customEvent(eventData: String) {
        // The log source joins the class simple name with a method name taken from a stack trace
        // element; it becomes the text null when that element is missing.
        LoggerProvider.getLogger().write(
                "Piano: customEvent $eventData",
                null,
                "${PianoWebInterface::class.simpleName}.${(StringUtils.stackTraceElementAt(0, "getStackTrace(...)") as StackTraceElement?)?.methodName}"
        )
    }
}
