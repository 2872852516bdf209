// Stand-in for Minecraft's PackResources: the real game is not available here.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.function.BiConsumer;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.IoSupplier;
import org.jspecify.annotations.Nullable;

/** The files of one opened pack. */
public interface PackResources extends AutoCloseable {
    /** Hands every file of the namespace under the path to the output, with a way to open it. */
    void listResources(PackType type, String namespace, String path, ResourceOutput output);

    @Nullable IoSupplier<InputStream> getResource(PackType type, Identifier id);

    @Override
    void close();

    @FunctionalInterface
    interface ResourceOutput extends BiConsumer<Identifier, IoSupplier<InputStream>> {
    }
}
