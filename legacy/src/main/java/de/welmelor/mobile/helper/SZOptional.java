package de.welmelor.mobile.helper;

import com.google.common.base.Function;
import com.google.common.base.Optional;

/** What Guava's {@link Optional} lacks: flatMap, and lifting a function that may return null. */
public final class SZOptional {

    private SZOptional() {}

    /** The function's result for a present value, else absent. */
    public static <A, B> Optional<B> flatMap(Optional<A> optional, Function<? super A, Optional<B>> function) {
        return optional.isPresent() ? function.apply(optional.get()) : Optional.<B>absent();
    }

    /** The function with its result wrapped: a null result is absent. */
    public static <A, B> Function<A, Optional<B>> lift(final Function<A, B> function) {
        return new Function<A, Optional<B>>() {
            @Override
            public Optional<B> apply(A input) {
                return Optional.fromNullable(function.apply(input));
            }
        };
    }
}
