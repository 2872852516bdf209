// Stand-in for Minecraft's Pack: the real game is not available here.
package net.minecraft.server.packs.repository;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.server.packs.PackResources;

/** A pack that can be opened: its id and how to open its resources. */
public class Pack {
    private final String id;
    private final Supplier<List<PackResources>> resources;

    public Pack(String id, Supplier<List<PackResources>> resources) {
        this.id = id;
        this.resources = resources;
    }

    public String getId() {
        return id;
    }

    /** Opens the pack's resources; the caller closes them. */
    public Stream<PackResources> open() {
        return resources.get().stream();
    }
}
