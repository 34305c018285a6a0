/*
 * Abstract feature base that likewise fixes its feature type at 0.
 */
package sdk.feature;

public abstract class LegacySdkFeature extends SdkFeature {
    protected LegacySdkFeature() {
        super(0);
    }
}
