// Stand-in for Minecraft's ResourceMetadata: the real game is not available here.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/** The sections of a resource's .mcmeta file, by name. */
@FunctionalInterface
public interface ResourceMetadata {
    ResourceMetadata EMPTY = name -> Optional.empty();

    Optional<JsonObject> getSection(String name);

    static ResourceMetadata fromJsonStream(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            return name -> json.has(name) ? Optional.of(json.getAsJsonObject(name)) : Optional.empty();
        } catch (RuntimeException e) {
            throw new IOException("Invalid metadata", e);
        }
    }
}
