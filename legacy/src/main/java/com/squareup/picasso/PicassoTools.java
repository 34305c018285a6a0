package com.squareup.picasso;

/**
 * App-side helper in Picasso's package (Picasso 2.5 keeps its memory cache package-private): empties the cache of the
 * given Picasso instance.
 */
public final class PicassoTools {
    private PicassoTools() {
    }

    public static void clearCache(Picasso picasso) {
        picasso.cache.clear();
    }
}
