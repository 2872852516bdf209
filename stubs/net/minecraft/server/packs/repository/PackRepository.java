// Stand-in for Minecraft's PackRepository: the real game is not available here.
package net.minecraft.server.packs.repository;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import org.jspecify.annotations.Nullable;

/**
 * The packs the client knows, by id: the game's built-in Programmer Art (the game's own pictures, as the
 * resource manager serves them), and those added.
 */
public class PackRepository {
    private final Map<String, Pack> available = new LinkedHashMap<>();

    public PackRepository() {
        MultiPackResourceManager game = new MultiPackResourceManager(PackType.CLIENT_RESOURCES);
        addPack(new Pack("programmer_art", () -> List.of(new PackResources() {
            @Override
            public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
                // This stub ignores the pack type; a real pack lists assets or data by it.
                game.listResources(path, id -> id.getNamespace().equals(namespace)).forEach((id, file) -> output.accept(id, file::open));
            }

            @Override
            public @Nullable IoSupplier<InputStream> getResource(PackType type, Identifier id) {
                return game.getResource(id).<IoSupplier<InputStream>>map(file -> file::open).orElse(null);
            }

            @Override
            public void close() {
            }
        })));
    }

    public @Nullable Pack getPack(String id) {
        return available.get(id);
    }

    /** Makes a pack available, as finding it on disk would. */
    public void addPack(Pack pack) {
        available.put(pack.getId(), pack);
    }
}
