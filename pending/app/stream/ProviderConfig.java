/*
 * Immutable pair of a policy provider and its configuration object; equality, hashing and the text
 * form all use both fields together.
 */
package app.stream;

import java.util.Arrays;

import equality.Comparisons;
import loader.Tasks;
import rpc.PolicyProvider;
import text.DescriptionBuilder;

public final class ProviderConfig {
    public final Object config;
    public final PolicyProvider provider;

    public ProviderConfig(PolicyProvider provider, Object config) {
        this.provider = provider;
        this.config = config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class check turns away null and objects of any other class; only then are both
        // fields compared with Comparisons.equal.
        if (obj != null && ProviderConfig.class == obj.getClass()) {
            ProviderConfig other = (ProviderConfig) obj;
            if (!Comparisons.equal(this.provider, other.provider) || !Comparisons.equal(this.config, other.config)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, in a fixed order, so equal instances
        // produce equal hash codes.
        return Arrays.hashCode(new Object[]{this.provider, this.config});
    }

    @Override
    public final String toString() {
        // The description lists provider first and then config, in the order the fields are added.
        DescriptionBuilder toStringHelper = Tasks.describe(this);
        toStringHelper.add(this.provider, "provider");
        toStringHelper.add(this.config, "config");
        return toStringHelper.toString();
    }
}
