/*
 * Receives the raw string payloads that PianoWebInterface forwards from page JavaScript.
 */
package webbridge

interface PianoBridgeCallbacks {
    fun onOfferpageReady(json: String)
    fun onNativeBuy(json: String)
    fun onOfferPageDisplayed(json: String)
    fun onAdjustHeight(pixelValue: String)
    fun onNativeLogin(json: String)
}
