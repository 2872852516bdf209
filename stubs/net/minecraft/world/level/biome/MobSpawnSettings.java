// Stand-in for Minecraft's MobSpawnSettings: the real game is not available here.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.EntityType;

/** The mobs that spawn naturally, each with its weight and group size. */
public final class MobSpawnSettings {
    public static final MobSpawnSettings EMPTY = new Builder().build();

    private final List<SpawnerData> spawners;

    MobSpawnSettings(List<SpawnerData> spawners) {
        this.spawners = List.copyOf(spawners);
    }

    public List<SpawnerData> spawners() {
        return spawners;
    }

    /** One mob type's spawns. */
    public record SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
    }

    public static class Builder {
        private final List<SpawnerData> spawners = new ArrayList<>();

        public Builder addSpawn(EntityType<?> type, int weight, int minCount, int maxCount) {
            spawners.add(new SpawnerData(type, weight, minCount, maxCount));
            return this;
        }

        public MobSpawnSettings build() {
            return new MobSpawnSettings(spawners);
        }
    }
}
