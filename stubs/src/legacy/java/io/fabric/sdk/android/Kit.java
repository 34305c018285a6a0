// Stand-in for Fabric (io.fabric.sdk.android:fabric; its repository is gone): a kit does nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
