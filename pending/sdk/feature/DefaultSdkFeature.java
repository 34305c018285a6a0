/*
 * Abstract feature base that fixes the feature type, and getKey, at 0.
 */
package sdk.feature;

public abstract class DefaultSdkFeature extends SdkFeature {
    protected DefaultSdkFeature() {
        super(0);
    }
}
