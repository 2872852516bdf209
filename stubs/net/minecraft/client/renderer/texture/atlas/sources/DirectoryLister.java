// Stand-in for Minecraft's DirectoryLister: the real game is not available here.
package net.minecraft.client.renderer.texture.atlas.sources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.server.packs.resources.ResourceManager;

/** Every picture under textures/SOURCE/ of any namespace, as the sprite PREFIX + its path there. */
public record DirectoryLister(String sourcePath, String idPrefix) implements SpriteSource {
    public static final MapCodec<DirectoryLister> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.STRING.fieldOf("source").forGetter(DirectoryLister::sourcePath),
            Codec.STRING.fieldOf("prefix").forGetter(DirectoryLister::idPrefix)).apply(instance, DirectoryLister::new));

    @Override
    public void run(ResourceManager resourceManager, Output output) {
        String folder = "textures/" + sourcePath + "/";
        resourceManager.listResources(folder, id -> id.getPath().endsWith(".png")).forEach((file, resource) -> output.add(
                file.withPath(path -> idPrefix + path.substring(folder.length(), path.length() - 4)), resource));
    }

    @Override
    public MapCodec<DirectoryLister> codec() {
        return MAP_CODEC;
    }
}
