/*
 * Combines two optional Tracking values service by service. The result is null only when both
 * inputs are null. Otherwise each service's maps are merged on their own, even when one side is
 * missing.
 */
package app.content3

fun Tracking?.merge(other: Tracking?): Tracking? {
    return if (this != null || other != null) {
        Tracking(
            firebase = this?.firebase.merge(other?.firebase),
            ivw = this?.ivw.merge(other?.ivw),
            kilkaya = this?.kilkaya.merge(other?.kilkaya),
            piano = this?.piano.merge(other?.piano),
        )
    } else {
        null
    }
}
