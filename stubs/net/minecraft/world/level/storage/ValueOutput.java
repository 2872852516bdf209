// Stand-in for Minecraft's ValueOutput: the real game is not available here.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import org.jspecify.annotations.Nullable;

/** Saved data being written: plain values by name (codec values are kept as they are). */
public class ValueOutput {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putIntArray(String key, int[] value) {
        values.put(key, value.clone());
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        values.put(key, value);
    }

    public <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
        if (value != null) values.put(key, value);
    }

    /** What was written, to read back. */
    public ValueInput asInput() {
        return new ValueInput(values);
    }
}
