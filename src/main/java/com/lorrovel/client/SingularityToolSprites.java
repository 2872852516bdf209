/*
 * Builds item sprites from vanilla item textures while an atlas loads. For each of the six tools,
 * run adds a Singularity icon, a Singularity space sprite and an Abyssite icon, then one Glitch
 * mace icon, giving 19 sprites. add finds the vanilla PNG and registers a loader, which reads the
 * pixels row by row, passes them to a Make and writes the result as stacked frames. A result
 * longer than one frame becomes a looping animation. If the vanilla texture is missing, add logs a
 * warning and adds nothing for that sprite.
 */
package com.lorrovel.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.serialization.MapCodec;
import com.lorrovel.LorroVelMod;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.resources.metadata.animation.AnimationMetadataSection;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Atlas sprite source that makes the tools' sprites from vanilla's: each Singularity tool's animated
 * icon and in-world space texture from the netherite one, each Abyssite tool's icon from the diamond
 * one, and the Glitch mace's icon from the mace.
 */
public record SingularityToolSprites() implements SpriteSource {
    public static final MapCodec<SingularityToolSprites> MAP_CODEC = MapCodec.unit(SingularityToolSprites::new);
    private static final List<String> TOOLS = List.of("sword", "pickaxe", "axe", "shovel", "hoe", "spear");

    /** Makes a sprite's frames, one under the other, from the vanilla pixels. */
    private interface Make { int[] of(int[] pixels, int w, int h); }

    @Override
    public void run(ResourceManager resources, Output output) {
        for (String tool : TOOLS) {
            // false makes the inventory icon and true the "_space" sprite; both come from the same
            // netherite texture.
            for (boolean forWorld : new boolean[]{false, true}) {
                String name = "singularity_" + tool + (forWorld ? "_space" : "");
                // The sword has its own painter. The other tools also get the sprite name's hash,
                // which differs between each tool's icon and space names.
                add(resources, output, "netherite_" + tool, name, tool.equals("sword")
                        ? (pixels, w, h) -> SingularityToolIcon.sword(pixels, w, h, forWorld)
                        : (pixels, w, h) -> SingularityToolIcon.tool(pixels, w, h, forWorld, name.hashCode()));
            }
            add(resources, output, "diamond_" + tool, "abyssite_" + tool, SingularityToolIcon::abyssite);
        }
        add(resources, output, "mace", "glitch_mace", GlitchMaceIcon::make);
    }

    private static void add(ResourceManager resources, Output output, String vanilla, String name, Make make) {
        // Turns item/netherite_axe into minecraft:textures/item/netherite_axe.png, the file the
        // resource manager is asked for.
        Identifier vanillaFile = TEXTURE_ID_CONVERTER.idToFile(Identifier.withDefaultNamespace("item/" + vanilla));
        Identifier sprite = LorroVelMod.id("item/" + name);
        resources.getResource(vanillaFile).ifPresentOrElse(
            resource -> output.add(sprite, (DiscardableLoader) loader -> {
                try (InputStream in = resource.open(); NativeImage image = NativeImage.read(in)) {
                    int w = image.getWidth(), h = image.getHeight();
                    int[] pixels = new int[w * h];
                    // Pixel i sits at column i % w, row i / w; with w 16, i 37 is column 5, row 2.
                    for (int i = 0; i < pixels.length; i++) pixels[i] = image.getPixel(i % w, i / w);
                    int[] made = make.of(pixels, w, h);
                    // The frames image has made.length / w rows; a 16x16 tool with 4 frames gives
                    // 1024 ints and 64 rows.
                    NativeImage frames = new NativeImage(w, made.length / w, true);
                    for (int i = 0; i < made.length; i++) frames.setPixel(i % w, i / w, made[i]);
                    // More than one frame: an animation looping through them all.
                    return new SpriteContents(sprite, new FrameSize(w, h), frames, made.length == pixels.length
                            ? Optional.empty()
                            : Optional.of(new AnimationMetadataSection(Optional.empty(), Optional.empty(), Optional.empty(),
                                    SingularityToolIcon.FRAME_TIME, true)), List.of(), Optional.empty());
                } catch (IOException e) {
                    LorroVelMod.LOGGER.warn("Couldn't make the tool sprite {}", sprite, e);
                    // Logs and returns null rather than throwing out of the atlas load.
                    return null;
                }
            }),
            () -> LorroVelMod.LOGGER.warn("No tool texture {} to make {} from", vanillaFile, sprite));
    }

    @Override
    public MapCodec<SingularityToolSprites> codec() {
        return MAP_CODEC;
    }
}
