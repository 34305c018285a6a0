/*
 * Value type around one non-null name; equality, hashing and the string form depend only on that
 * name, so instances with equal names act as the same map key.
 */
package encoding;

import com.google.android.gms.internal.ads.T_2;

public final class Encoding {

    public final String name;

    public Encoding(String name) {
        if (name == null) throw new NullPointerException("name is null");
        this.name = name;
    }

    @Override
    public final boolean equals(final Object o) {
        return (this == o) || (o instanceof Encoding) && name.equals(((Encoding) o).name);
    }

    @Override
    public final int hashCode() {
        // Equal names give equal hashes, which keeps this consistent with equals.
        return name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return T_2.i(new StringBuilder("Encoding{name=\""), name, "\"}");
    }
}
