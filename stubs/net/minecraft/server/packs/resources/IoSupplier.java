// Stand-in for Minecraft's IoSupplier: the real game is not available here.
package net.minecraft.server.packs.resources;

import java.io.IOException;

/** Supplies a value, such as an opened stream, and may fail with an I/O error. */
@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
