package com.lorrovel.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.NativeImage;
import com.lorrovel.HerobrineRoom;
import com.lorrovel.Nameless;
import com.lorrovel.LorroVelMod;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.reloader.SimpleReloadListener;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;

import org.jspecify.annotations.Nullable;

/**
 * The old look: while the player is in the dimension with no name or in
 * Herobrine's room, mobs wear their Programmer Art textures and blocks can
 * swap to their old sprites. It also builds Herobrine's skin and eyes from
 * Steve's skin on every resource reload.
 */
public final class AlphaLook {
  /** Whether the old look is on: the player is in the dimension with no name or in Herobrine's room. */
  public static boolean active() { return active; }

  /**
   * Written by the tick listener and read by swapMob; volatile, so a read on another thread sees
   * the latest tick's value.
   */
  private static volatile boolean active;

  public static final int RENDER_DISTANCE = 2;

  public static final Identifier HEROBRINE = LorroVelMod.id("textures/entity/herobrine.png");

  /** Herobrine's white eyes alone, on a transparent picture the size of his skin. */
  public static final Identifier HEROBRINE_EYES = LorroVelMod.id("textures/entity/herobrine_eyes.png");

  private AlphaLook() {}

  public static void initialize() {
    ResourceLoader.get(PackType.CLIENT_RESOURCES).registerReloadListener(
        LorroVelMod.id("alpha_look"), new Reloader());

    // Refreshed at the end of every client tick.
    ClientTickEvents.END_CLIENT_TICK.register(minecraft ->
        active = minecraft.level != null
            && (Nameless.isNameless(minecraft.level) || HerobrineRoom.isRoom(minecraft.level)));
  }

  /**
   * The Programmer Art copy of a mob texture while the old look is on, or the
   * texture itself otherwise or when there is no copy.
   */
  public static Identifier swapMob(final Identifier texture) {
    // A mob without a Programmer Art copy keeps its own texture even while the old look is on.
    return active ? mobSwaps.getOrDefault(texture, texture) : texture;
  }

  /** All the files in a Programmer Art folder, first occurrence of each taken. */
  static Map<Identifier, byte[]> readPack(final String folder) {
    // Insertion order follows pack order, and the containsKey check below keeps the first pack's
    // copy of each file.
    final Map<Identifier, byte[]> files = new LinkedHashMap<>();
    final Pack pack = Minecraft.getInstance().getResourcePackRepository().getPack(PACK);
    if (pack == null) {
      LorroVelMod.LOGGER.warn(
          "No Programmer Art pack: the dimension with no name will look like today's Minecraft");
      return files;
    }
    final List<PackResources> opened = pack.open().toList();
    try {
      for (final PackResources packResources : opened) {
        packResources.listResources(PackType.CLIENT_RESOURCES, Identifier.DEFAULT_NAMESPACE, folder,
            (id, supplier) -> {
              if (files.containsKey(id)) return;
              try (final InputStream in = supplier.get()) {
                files.put(id, in.readAllBytes());
              } catch (final IOException e) {
                LorroVelMod.LOGGER.warn("Couldn't read {} from Programmer Art", id, e);
              }
            });
      }
    } finally {
      for (final PackResources packResources : opened) {
        packResources.close();
      }
    }
    return files;
  }

  /** One file from Programmer Art, or null if the pack or the file is missing or can't be read. */
  static byte @Nullable [] readPackFile(final Identifier id) {
    final Pack pack = Minecraft.getInstance().getResourcePackRepository().getPack(PACK);
    if (pack == null) return null;
    final List<PackResources> opened = pack.open().toList();
    try {
      for (final PackResources packResources : opened) {
        // The first pack holding the file wins. A read failure ends the search with null, without
        // trying later packs.
        final var supplier = packResources.getResource(PackType.CLIENT_RESOURCES, id);
        if (supplier != null) try (final InputStream in = supplier.get()) {
          return in.readAllBytes();
        }
      }
      return null;
    } catch (final IOException e) {
      LorroVelMod.LOGGER.warn("Couldn't read {} from Programmer Art", id, e);
      return null;
    } finally {
      for (final PackResources packResources : opened) {
        packResources.close();
      }
    }
  }

  /**
   * The paths of the textures that the given block models name outright,
   * leaving out {@code #} references; unreadable models are skipped.
   */
  static Set<String> picturesWithOwnModels(final Map<Identifier, byte[]> models) {
    final Set<String> names = new HashSet<>();
    for (final byte[] bytes : models.values()) {
      try {
        final JsonObject model =
            JsonParser.parseReader(new InputStreamReader(new ByteArrayInputStream(bytes), StandardCharsets.UTF_8))
                .getAsJsonObject();
        if (!model.has("textures")) continue;
        for (final Map.Entry<String, JsonElement> texture
            : model.getAsJsonObject("textures").entrySet()) {
          // A texture value that is not a string throws here, and the whole model is then skipped
          // by the catch. "#all" names another key, while "minecraft:block/dirt" adds
          // "block/dirt".
          final String value = texture.getValue().getAsString();
          if (!value.startsWith("#")) names.add(Identifier.parse(value).getPath());
        }
      } catch (final RuntimeException e) {
        LorroVelMod.LOGGER.warn("Couldn't read a Programmer Art model", e);
      }
    }
    return names;
  }

  private static final Map<Identifier, TextureAtlasSprite> OLD_SPRITES = new ConcurrentHashMap<>();
  private static volatile @Nullable TextureAtlas spritesFrom;

  /**
   * The old sprite for a vanilla sprite, when the atlas has one under the
   * mod's {@code block/alpha/} prefix; null otherwise. Lookups are cached per
   * atlas.
   */
  public static @Nullable TextureAtlasSprite oldSprite(final TextureAtlas atlas, final TextureAtlasSprite sprite) {
    // The cache is only valid for one atlas instance, so it is emptied whenever a different atlas
    // is asked.
    if (spritesFrom != atlas) {
      OLD_SPRITES.clear();
      spritesFrom = atlas;
    }
    final Identifier name = sprite.contents().name();
    // "block/dirt" maps to the mod's "block/alpha/dirt". A path with no '/' is kept whole, since
    // indexOf gives -1. Misses are cached too, so each name is looked up in the atlas only once.
    final TextureAtlasSprite old = OLD_SPRITES.computeIfAbsent(name, id -> atlas.getSprite(
        Identifier.fromNamespaceAndPath(LorroVelMod.MOD_ID,
            SPRITE_PREFIX + id.getPath().substring(id.getPath().indexOf('/') + 1))));
    // A missing sprite lies in the vanilla namespace, so it counts as no old sprite.
    return name.getNamespace().equals(Identifier.DEFAULT_NAMESPACE)
        && !old.contents().name().getNamespace().equals(Identifier.DEFAULT_NAMESPACE) ? old : null;
  }

  public static TextureAtlas blockAtlas() {
    return Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS);
  }

  public static final String PACK = "programmer_art";
  public static final String SPRITE_PREFIX = "block/alpha/";
  private static final String ENTITY_TEXTURES = "textures/entity/";
  /**
   * These are prefix matches under textures/entity/: "ghast/ghast" takes only files whose names
   * start with ghast in that folder.
   */
  private static final List<String> MOB_FOLDERS =
      List.of("pig/", "cow/", "chicken/", "sheep/", "zombie/", "skeleton/", "spider/",
          "slime/", "minecart/", "boat/", "wolf/", "squid/", "ghast/ghast", "iron_golem/", "snow_golem/");
  /**
   * The pixels painted white in both Steve's copy and the eyes picture. They must lie inside the
   * skin, which is 64 by 64 when it falls back to blank.
   */
  private static final int EYE_ROW = 12;
  private static final int[] EYE_COLUMNS = {9, 10, 13, 14};

  /**
   * Only ever replaced whole, by an immutable copy in apply, and never changed in place.
   */
  private static Map<Identifier, Identifier> mobSwaps = Map.of();

  /** What a reload prepares: the old mob pictures, and Herobrine's skin and eyes. */
  private record Loaded(Map<Identifier, NativeImage> mobs, NativeImage herobrine,
                        NativeImage eyes) {}

  private static class Reloader extends SimpleReloadListener<Loaded> {
    @Override
    protected Loaded prepare(final PreparableReloadListener.SharedState state) {
      // Mobs whose old picture cannot be read are left out and keep their vanilla texture.
      final Map<Identifier, NativeImage> mobs = new HashMap<>();
      for (final Map.Entry<Identifier, byte[]> file : readPack("textures/entity").entrySet()) {
        final String path = file.getKey().getPath();
        if (!path.endsWith(".png")
            || MOB_FOLDERS.stream().noneMatch(folder -> path.startsWith(ENTITY_TEXTURES + folder))) {
          continue;
        }
        try {
          mobs.put(file.getKey(), NativeImage.read(file.getValue()));
        } catch (final IOException e) {
          LorroVelMod.LOGGER.warn("Couldn't read the old {}", file.getKey(), e);
        }
      }
      // Steve's image is painted in place and becomes Herobrine's skin.
      final NativeImage steve = steve(state.resourceManager());
      // Sized from Steve's skin so the eye pixels line up with the skin when drawn over it.
      final NativeImage eyes = new NativeImage(steve.getWidth(), steve.getHeight(), true);
      for (final int x : EYE_COLUMNS) {
        steve.setPixel(x, EYE_ROW, 0xFFFFFFFF);
        eyes.setPixel(x, EYE_ROW, 0xFFFFFFFF);
      }
      return new Loaded(mobs, steve, eyes);
    }

    /** Steve's skin from Programmer Art if it has one, else from the current resources; blank if neither reads. */
    private static NativeImage steve(final ResourceManager resources) {
      final Identifier file = Identifier.withDefaultNamespace(
          "textures/entity/player/wide/steve.png");
      final byte[] old = readPackFile(file);
      try {
        if (old != null) return NativeImage.read(old);
        try (final InputStream in = resources.open(file)) {
          return NativeImage.read(in);
        }
      } catch (final IOException e) {
        LorroVelMod.LOGGER.warn("Couldn't read Steve's skin for Herobrine", e);
        // Blank and transparent, and large enough for the eye pixels.
        return new NativeImage(64, 64, true);
      }
    }

    @Override
    protected void apply(final Loaded loaded, final PreparableReloadListener.SharedState state) {
      final TextureManager textures = Minecraft.getInstance().getTextureManager();
      // The previous copies are released before new ones are registered, so reloads do not pile up
      // textures.
      mobSwaps.values().forEach(textures::release); // the previous reload's copies
      final Map<Identifier, Identifier> swaps = new HashMap<>();
      loaded.mobs().forEach((vanilla, image) -> {
        // "textures/entity/pig/pig.png" is registered as the mod's
        // "textures/entity/alpha/pig/pig.png".
        final Identifier copy = LorroVelMod.id(ENTITY_TEXTURES + "alpha/"
            + vanilla.getPath().substring(ENTITY_TEXTURES.length()));
        textures.register(copy, new DynamicTexture(copy::toString, image));
        swaps.put(vanilla, copy);
      });
      mobSwaps = Map.copyOf(swaps);
      textures.register(HEROBRINE, new DynamicTexture(HEROBRINE::toString, loaded.herobrine()));
      textures.register(HEROBRINE_EYES, new DynamicTexture(HEROBRINE_EYES::toString, loaded.eyes()));
      OLD_SPRITES.clear(); // cached sprites may belong to the previous atlas
      LorroVelMod.LOGGER.info(
          "Old pictures for the dimension with no name: {} mob textures", swaps.size());
    }
  }
}
