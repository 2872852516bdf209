// Stand-in for Minecraft's FriendlyByteBuf: the real game is not available here.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

/** A buffer of written values, read back in the same order (no bytes: nothing leaves the process). */
public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    public FriendlyByteBuf writeVarInt(int value) {
        values.addLast(value);
        return this;
    }

    public int readVarInt() {
        // Reading with another method than the one that wrote the next value throws
        // ClassCastException in this stub; Minecraft's buffer holds raw bytes and would read them
        // as the asked type.
        return (Integer) values.removeFirst();
    }

    public FriendlyByteBuf writeVarLong(long value) {
        values.addLast(value);
        return this;
    }

    public long readVarLong() {
        return (Long) values.removeFirst();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        values.addLast(value);
        return this;
    }

    public boolean readBoolean() {
        return (Boolean) values.removeFirst();
    }

    public FriendlyByteBuf writeUtf(String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        values.addLast(value);
        return this;
    }

    public String readUtf(int maxLength) {
        String value = (String) values.removeFirst();
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        return value;
    }
}
