// Stand-in for DataFixerUpper's MapCodec: the library is not available here.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

/** Reads a value from the fields of a JSON object (a record's fields). */
public abstract class MapCodec<A> {
    public abstract A decode(DynamicOps<JsonElement> ops, JsonObject input);

    public static <A> MapCodec<A> of(BiFunction<DynamicOps<JsonElement>, JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override
            public A decode(DynamicOps<JsonElement> ops, JsonObject input) {
                return decoder.apply(ops, input);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(this, getter);
    }

    /** The same fields read from a JSON object. */
    public Codec<A> codec() {
        return (ops, input) -> decode(ops, input.getAsJsonObject());
    }

    /**
     * The from function is never called, because this stub only decodes; the real MapCodec uses it
     * when encoding.
     */
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of((ops, input) -> to.apply(decode(ops, input)));
    }

    public static <A> MapCodec<A> unit(A value) {
        return of((ops, input) -> value);
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return of((ops, input) -> value.get());
    }
}
