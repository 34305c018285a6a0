// Stand-in for Crashlytics of Fabric (com.crashlytics.sdk.android:crashlytics; its repository is gone): reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
