// Stand-in for Minecraft's PackRepository: the real game is not available here.
package net.minecraft.server.packs.repository;

import java.util.LinkedHashMap;
import java.util.Map;
import org.jspecify.annotations.Nullable;

/** The packs the client knows, by id; none until added. */
public class PackRepository {
    private final Map<String, Pack> available = new LinkedHashMap<>();

    public @Nullable Pack getPack(String id) {
        return available.get(id);
    }

    /** Makes a pack available, as finding it on disk would. */
    public void addPack(Pack pack) {
        available.put(pack.getId(), pack);
    }
}
