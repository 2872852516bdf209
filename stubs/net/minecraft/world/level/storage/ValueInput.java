// Stand-in for Minecraft's ValueInput: the real game is not available here.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** Saved data being read: plain values by name. */
public class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(Map<String, Object> values) {
        this.values = new LinkedHashMap<>(values);
    }

    private <T> T getOr(String key, Class<T> type, T fallback) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return getOr(key, Boolean.class, fallback);
    }

    public int getIntOr(String key, int fallback) {
        return getOr(key, Integer.class, fallback);
    }

    public long getLongOr(String key, long fallback) {
        return getOr(key, Long.class, fallback);
    }

    public float getFloatOr(String key, float fallback) {
        return getOr(key, Float.class, fallback);
    }

    public String getStringOr(String key, String fallback) {
        return getOr(key, String.class, fallback);
    }

    public Optional<Long> getLong(String key) {
        return values.get(key) instanceof Long value ? Optional.of(value) : Optional.empty();
    }

    public Optional<int[]> getIntArray(String key) {
        return values.get(key) instanceof int[] value ? Optional.of(value.clone()) : Optional.empty();
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> read(String key, Codec<T> codec) {
        // Ignores the codec and returns the stored object through an unchecked cast, so a value of
        // the wrong type fails only where the caller uses it; Minecraft decodes the stored data
        // with the codec.
        return Optional.ofNullable((T) values.get(key));
    }
}
