// Stand-in for Minecraft's Filterable: the real game is not available here.
package net.minecraft.server.network;

import java.util.Optional;

/** A text as written, and as filtered for players who asked for filtering. */
public record Filterable<T>(T raw, Optional<T> filtered) {
    public static <T> Filterable<T> passThrough(T value) {
        return new Filterable<>(value, Optional.empty());
    }
}
