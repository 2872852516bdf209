// Stand-in for Minecraft's ResourceManager: the real game is not available here.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.resources.Identifier;

/** The resources of all the packs in use, the top pack's file winning. */
public interface ResourceManager {
    Optional<Resource> getResource(Identifier id);

    /** Every file under the path (in any namespace) that the filter accepts. */
    Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter);

    default InputStream open(Identifier id) throws IOException {
        Optional<Resource> resource = getResource(id);
        if (resource.isEmpty()) {
            throw new FileNotFoundException(id.toString());
        }
        return resource.get().open();
    }
}
