// Stand-in for DataFixerUpper's Codec: the library is not available here.
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

/**
 * Describes how a value of type A is saved. Here codecs are only built and combined, so that the
 * declarations that use them work; nothing is read or written through them.
 */
public interface Codec<A> {
    Codec<Boolean> BOOL = new Codec<>() { };
    Codec<Integer> INT = new Codec<>() { };
    Codec<Long> LONG = new Codec<>() { };
    Codec<Float> FLOAT = new Codec<>() { };
    Codec<Double> DOUBLE = new Codec<>() { };
    Codec<String> STRING = new Codec<>() { };

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>();
    }

    default Codec<List<A>> listOf() {
        return new Codec<>() { };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new Codec<>() { };
    }

    static <A> Codec<A> unit(A value) {
        return new Codec<>() { };
    }
}
