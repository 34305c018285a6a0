// Stand-in for the IMA SDK's AdEvent (com.google.ads.interactivemedia.v3:interactivemedia), whose only
// served version needs a newer Media3 and artifacts no registry here serves. Video ads are not shown
// here, so nothing fires these events; the members are those the app's ad player calls.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    AdEventType getType();

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    enum AdEventType {
        TAPPED
    }
}
