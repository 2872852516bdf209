/*
 * Registers a sprite source for the atlas that adds one glitched spawn-egg sprite per species in
 * GlitchedMobs.SPECIES. Each vanilla egg texture is read only when its sprite is loaded, and a
 * fixed seed taken from the sprite name decides how the egg is glitched.
 */
package com.lorrovel.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.serialization.MapCodec;
import com.lorrovel.GlitchedMobs;
import com.lorrovel.LorroVelMod;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;

/**
 * Atlas sprite source that makes a glitched spawn egg sprite for each glitched species
 * from the vanilla item/{mob}_spawn_egg texture.
 */
public record GlitchedSpawnEggSprites() implements SpriteSource {
    /**
     * The source has no fields, so the unit codec builds it without reading any keys.
     */
    public static final MapCodec<GlitchedSpawnEggSprites> MAP_CODEC = MapCodec.unit(GlitchedSpawnEggSprites::new);

    @Override
    public void run(ResourceManager resources, Output output) {
        for (EntityType<?> type : GlitchedMobs.SPECIES) {
            String mob = EntityType.getKey(type).getPath();
            // Converts the vanilla sprite id into the path of its texture file.
            Identifier vanillaFile = TEXTURE_ID_CONVERTER.idToFile(Identifier.withDefaultNamespace("item/" + mob + "_spawn_egg"));
            // Seeded by the sprite name, so each egg is glitched the same way on every load.
            String name = "glitched_" + mob + "_spawn_egg";
            Identifier sprite = LorroVelMod.id("item/" + name);
            // If the vanilla texture is missing, the species only gets a warning and no sprite is
            // added.
            resources.getResource(vanillaFile).ifPresentOrElse(
                resource -> output.add(sprite, (DiscardableLoader) loader -> {
                    // The stream and the image that was read are both closed when the block ends,
                    // even on an error. Only the image returned by glitchedCopy goes into the
                    // sprite.
                    try (InputStream in = resource.open(); NativeImage image = NativeImage.read(in)) {
                        NativeImage glitched = GlitchedTextures.glitchedCopy(image, name.hashCode(), true);
                        return new SpriteContents(sprite, new FrameSize(glitched.getWidth(), glitched.getHeight()), glitched);
                    } catch (IOException e) {
                        LorroVelMod.LOGGER.warn("Couldn't make the glitched spawn egg {}", sprite, e);
                        // A read failure gives no contents for this sprite, and the other species
                        // are not affected.
                        return null;
                    }
                }),
                () -> LorroVelMod.LOGGER.warn("No spawn egg texture {} to glitch", vanillaFile));
        }
    }

    @Override
    public MapCodec<GlitchedSpawnEggSprites> codec() {
        return MAP_CODEC;
    }
}
