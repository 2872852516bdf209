// Stand-in for Minecraft's MultiPackResourceManager: the real game is not available here.
package net.minecraft.server.packs.resources;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

/**
 * The resources of the packs in use: here the {@code assets/} or {@code data/} folders of the class path
 * (the mod's own resources), the first folder's file winning. The client's resources also hold the game's
 * own pictures (minecraft:textures/...png), each a small picture of a fixed pattern made from its name
 * (16x16, or 64x32 for a worn equipment sheet).
 */
public class MultiPackResourceManager implements ResourceManager {
    /** The game's pictures that a folder listing finds: those of the game's mobs and blocks that the stand-in draws. */
    private static final List<String> VANILLA_TEXTURES = List.of("textures/entity/cow/temperate_cow.png", "textures/block/stone.png");

    private final String root;

    public MultiPackResourceManager(PackType type) {
        this.root = type == PackType.CLIENT_RESOURCES ? "assets" : "data";
    }

    @Override
    public Optional<Resource> getResource(Identifier id) {
        URL url = getClass().getClassLoader().getResource(root + "/" + id.getNamespace() + "/" + id.getPath());
        if (url == null && root.equals("assets") && id.getNamespace().equals(Identifier.DEFAULT_NAMESPACE)
                && id.getPath().startsWith("textures/") && id.getPath().endsWith(".png")) {
            return Optional.of(vanillaPicture(id));
        }
        return Optional.ofNullable(url).map(found -> new Resource(null, found::openStream));
    }

    private static Resource vanillaPicture(Identifier id) {
        boolean sheet = id.getPath().startsWith("textures/entity/equipment/");
        return new Resource(null, () -> {
            BufferedImage image = new BufferedImage(sheet ? 64 : 16, sheet ? 32 : 16, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, 0xFF000000 | id.hashCode() * (x * 16 + y + 1) >>> 8);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new ByteArrayInputStream(png.toByteArray());
        });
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
        if (root.equals("assets")) {
            for (String file : VANILLA_TEXTURES) {
                Identifier id = Identifier.withDefaultNamespace(file);
                if (file.startsWith(path) && filter.test(id)) found.putIfAbsent(id, vanillaPicture(id));
            }
        }
        return found;
    }
}
