// Stand-in for Minecraft's Biome: the real game is not available here.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.attribute.EnvironmentAttributeMap;

/** A biome: here only its environment attributes (sky, fog...) and its mob spawns. */
public class Biome {
    public static final Codec<Holder<Biome>> CODEC = new Codec<>() { };
    public static final Codec<HolderSet<Biome>> LIST_CODEC = new Codec<>() { };

    private final EnvironmentAttributeMap attributes;
    private final MobSpawnSettings mobSettings;

    public Biome(EnvironmentAttributeMap attributes, MobSpawnSettings mobSettings) {
        this.attributes = attributes;
        this.mobSettings = mobSettings;
    }

    public EnvironmentAttributeMap getAttributes() {
        return attributes;
    }

    public MobSpawnSettings getMobSettings() {
        return mobSettings;
    }
}
