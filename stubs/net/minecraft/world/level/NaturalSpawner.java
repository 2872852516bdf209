// Stand-in for Minecraft's NaturalSpawner: the real game is not available here.
package net.minecraft.world.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Natural spawning in a chunk near a player: one try at a random column of the chunk, with a mob drawn
 * by weight from the natural spawns there (the biome's spawn settings), on the ground, no closer than 24 blocks to a
 * player, while its category is under its cap and its spawn rules allow it.
 */
public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    public static void spawnForChunk(ServerLevel level, ChunkPos chunk) {
        RandomSource random = level.getRandom();
        int x = chunk.getMinBlockX() + random.nextInt(16);
        int z = chunk.getMinBlockZ() + random.nextInt(16);
        BlockPos surface = new BlockPos(x, level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z), z);
        List<MobSpawnSettings.SpawnerData> spawners = level.environmentAttributes()
                .getValue(EnvironmentAttributes.NATURAL_MOB_SPAWNS, surface.getCenter(), null).spawners();
        int weight = random.nextInt(Math.max(1, spawners.stream().mapToInt(MobSpawnSettings.SpawnerData::weight).sum()));
        for (MobSpawnSettings.SpawnerData spawner : spawners) {
            weight -= spawner.weight();
            if (weight < 0) {
                spawn(level, spawner.type(), x, z, random);
                return;
            }
        }
    }

    private static <T extends Entity> void spawn(ServerLevel level, EntityType<T> type, int x, int z, RandomSource random) {
        BlockPos pos = new BlockPos(x, level.getHeight(SpawnPlacements.getHeightmapType(type), x, z), z);
        int count = 0;
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof Mob && entity.getType().getCategory() == type.getCategory()) count++;
        }
        if (count < type.getCategory().getMaxInstancesPerChunk() && level.isLoaded(pos)
                && level.players().stream().noneMatch(player -> player.distanceToSqr(pos.getCenter()) < 24 * 24)
                && SpawnPlacements.isSpawnPositionOk(type, level, pos)
                && SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, pos, random)) {
            type.spawn(level, pos, EntitySpawnReason.NATURAL);
        }
    }
}
