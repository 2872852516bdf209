// Stand-in for DataFixerUpper's Codec: the library is not available here.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Reads a value of type A from JSON. Here codecs only decode: saved values stay in memory, so nothing is
 * ever encoded. A value that does not fit throws a {@link JsonParseException}.
 */
@FunctionalInterface
public interface Codec<A> {
    Codec<Boolean> BOOL = (ops, input) -> input.getAsBoolean();
    Codec<Integer> INT = (ops, input) -> input.getAsInt();
    Codec<Long> LONG = (ops, input) -> input.getAsLong();
    Codec<Float> FLOAT = (ops, input) -> input.getAsFloat();
    Codec<Double> DOUBLE = (ops, input) -> input.getAsDouble();
    Codec<String> STRING = (ops, input) -> input.getAsString();

    A decode(DynamicOps<JsonElement> ops, JsonElement input);

    /** The field of that name of an object, which must be there. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((ops, input) -> {
            JsonElement value = input.get(name);
            if (value == null) {
                throw new JsonParseException("Missing field " + name);
            }
            return decode(ops, value);
        });
    }

    /** The field of that name, or the fallback where it is missing. */
    default MapCodec<A> optionalFieldOf(String name, A fallback) {
        return optionalFieldOf(name).xmap(value -> value.orElse(fallback), Optional::of);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((ops, input) -> input.has(name) ? Optional.of(decode(ops, input.get(name))) : Optional.empty());
    }

    default Codec<List<A>> listOf() {
        return (ops, input) -> {
            List<A> values = new ArrayList<>();
            for (JsonElement element : input.getAsJsonArray()) {
                values.add(decode(ops, element));
            }
            return List.copyOf(values);
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return (ops, input) -> to.apply(decode(ops, input));
    }

    /** Values of several kinds: this codec reads the kind from the {@code type} field, whose map codec reads the rest. */
    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type,
            Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return (ops, input) -> {
            JsonObject object = input.getAsJsonObject();
            return codec.apply(fieldOf("type").decode(ops, object)).decode(ops, object);
        };
    }

    static <A> Codec<A> unit(A value) {
        return (ops, input) -> value;
    }
}
