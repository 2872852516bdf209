// Stand-in for Minecraft's MultiPackResourceManager: the real game is not available here.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

/**
 * The resources of the packs in use: here the {@code assets/} or {@code data/} folders of the class path
 * (the mod's own resources), the first folder's file winning.
 */
public class MultiPackResourceManager implements ResourceManager {
    private final String root;

    public MultiPackResourceManager(PackType type) {
        this.root = type == PackType.CLIENT_RESOURCES ? "assets" : "data";
    }

    @Override
    public Optional<Resource> getResource(Identifier id) {
        URL url = getClass().getClassLoader().getResource(root + "/" + id.getNamespace() + "/" + id.getPath());
        return Optional.ofNullable(url).map(found -> new Resource(null, found::openStream));
    }

    @Override
    public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new TreeMap<>(Comparator.comparing(Identifier::toString));
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources(root))) {
                Path base = Path.of(url.toURI());
                try (Stream<Path> namespaces = Files.list(base)) {
                    for (Path namespace : namespaces.toList()) {
                        Path folder = namespace.resolve(path);
                        if (!Files.isDirectory(folder)) continue;
                        try (Stream<Path> files = Files.walk(folder)) {
                            for (Path file : files.filter(Files::isRegularFile).toList()) {
                                Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString(),
                                        namespace.relativize(file).toString().replace('\\', '/'));
                                if (filter.test(id)) found.putIfAbsent(id, new Resource(null, () -> Files.newInputStream(file)));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
