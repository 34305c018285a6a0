/*
 * Builds a Taboola native unit for a named placement on a page URL, asking for a given number of
 * recommendations. It attaches a click listener that logs every click before handing it to the
 * library's default handling.
 */
package taboola

import com.taboola.android.TBLPublisherInfo
import com.taboola.android.Taboola
import com.taboola.android.listeners.TBLNativeListener
import com.taboola.android.tblnative.TBLNativePage
import com.taboola.android.tblnative.TBLNativeUnit
import com.taboola.android.tblnative.TBLRequestData
import app.logging.LoggerProvider

class TaboolaNativeUnitLoader {
    fun buildUnit(
        placementName: String,
        pageUrl: String,
        numberOfItems: Int,

        ): TBLNativeUnit {

        val nativePage: TBLNativePage = Taboola.getNativePage(
            "text",
            pageUrl
        )

        val publisherInfo = TBLPublisherInfo("YOUR_PUBLISHER_NAME")


        // The placement name, publisher info, request data and listener are all fixed here, so
        // every unit this loader builds shares the same publisher and click handling.
        val unit: TBLNativeUnit =
            nativePage.build(

                // Name Taboola recognize and connect your Widget
                placementName,

                publisherInfo,

                TBLRequestData().setRecCount(numberOfItems),

                ItemClickListener(),

                )

        return unit
    }

    /**
     * The class is nested rather than inner, so it holds no reference to the loader and can be
     * created on its own.
     */
    class ItemClickListener : TBLNativeListener() {

        override fun onItemClick(
            placementName: String?,
            itemId: String?,
            clickUrl: String?,
            isOrganic: Boolean,
            customData: String?,
        ): Boolean {

            // Every argument is logged as received, including nulls. Stack frame 0 of a fresh
            // Throwable is the frame that created it, so the method part of the log reads
            // "ItemClickListener.onItemClick".
            val text =
                "Taboola | onItemClick | placementName = $placementName | itemId = $itemId | clickUrl = $clickUrl | isOrganic = $isOrganic | customData = $customData"

            // "ClassName.methodName" of the calling code
            val method =
                "${ItemClickListener::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"

            LoggerProvider.logger.d(text, null, method)

            // Returning the superclass result leaves it to the library whether the click is
            // handled further.
            return super.onItemClick(placementName, itemId, clickUrl, isOrganic, customData)
        }
    }
}
