package com.lorrovel.client;

import com.mojang.serialization.MapCodec;
import com.lorrovel.LorroVelMod;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceMetadata;

/**
 * The old block pictures: each Programmer Art block picture that none of its
 * block models names outright is added into the atlas under the mod's
 * {@code block/alpha/} prefix, together with its {@code .mcmeta} if it has one.
 */
public record AlphaBlockSprites() implements SpriteSource {
  /**
   * The codec reads no fields, so the atlas definition carries no settings for this source.
   */
  public static final MapCodec<AlphaBlockSprites> MAP_CODEC = MapCodec.unit(AlphaBlockSprites::new);

  private static final String FOLDER = "textures/block/";

  @Override
  public void run(final ResourceManager resources, final Output output) {
    final Pack pack = Minecraft.getInstance().getResourcePackRepository().getPack(AlphaLook.PACK);
    // Without the Programmer Art pack the atlas gets no old block pictures.
    if (pack == null) return;

    // Pictures named by the pack's own block models are left out.
    final Set<String> ownModels = AlphaLook.picturesWithOwnModels(AlphaLook.readPack("models/block"));
    // Every opened pack is closed in the finally block, even if listing or adding throws.
    final List<PackResources> opened = pack.open().toList();
    try {
      // Collected first, added next: the first occurrence of each file wins,
      // and a picture's .mcmeta can be looked up beside it.
      final Map<Identifier, byte[]> files = new LinkedHashMap<>();
      for (final PackResources packResources : opened) {
        packResources.listResources(PackType.CLIENT_RESOURCES, Identifier.DEFAULT_NAMESPACE, "textures/block",
            (id, supplier) -> {
              try (final InputStream in = supplier.get()) {
                files.putIfAbsent(id, in.readAllBytes());
              } catch (final IOException e) {
                LorroVelMod.LOGGER.warn("Couldn't read {} from Programmer Art", id, e);
              }
            });
      }
      int count = 0;
      for (final Map.Entry<Identifier, byte[]> file : files.entrySet()) {
        final String path = file.getKey().getPath();
        if (!path.endsWith(".png")) continue; // a .mcmeta goes along with its picture
        // This relies on every listed path starting with FOLDER: "textures/block/dirt.png" gives
        // "dirt", added as block/alpha/dirt.
        final String name = path.substring(FOLDER.length(), path.length() - ".png".length());
        // Model texture paths carry the "block/" folder, as in "block/dirt" from
        // "minecraft:block/dirt".
        if (ownModels.contains("block/" + name)) continue;
        final byte[] picture = file.getValue();
        // The .mcmeta key is the picture's full path plus ".mcmeta", as in
        // "textures/block/dirt.png.mcmeta".
        final byte[] meta = files.get(file.getKey().withSuffix(".mcmeta"));
        // Picture and metadata are served from bytes already read, so the resource stays readable
        // after the packs are closed. getFirst is only reached when a file was listed, so opened
        // is not empty here.
        final Resource resource = new Resource(opened.getFirst(), () -> new ByteArrayInputStream(picture),
            () -> meta == null ? ResourceMetadata.EMPTY
                : ResourceMetadata.fromJsonStream(new ByteArrayInputStream(meta)));
        output.add(LorroVelMod.id(AlphaLook.SPRITE_PREFIX + name), resource);
        count++;
      }
      LorroVelMod.LOGGER.info("Old pictures for the dimension with no name: {} block textures", count);
    } finally {
      for (final PackResources packResources : opened) {
        packResources.close();
      }
    }
  }

  @Override
  public MapCodec<AlphaBlockSprites> codec() {
    return MAP_CODEC;
  }
}
