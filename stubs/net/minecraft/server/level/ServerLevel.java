// Stand-in for Minecraft's ServerLevel: the real game is not available here.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.ExplosionParticleInfo;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.ServerExplosion;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.ticks.LevelTickAccess;
import org.jspecify.annotations.Nullable;

/**
 * A level of a server, registered with its server on creation. Each {@link #tick} advances the game time,
 * runs the block ticks that are due, ticks the block entities that have a ticker, spawns near the players, gives
 * random blocks of the players' chunks their random tick (the rule's count per 16 blocks of height), ticks the entities,
 * then has each entity seen by the players near it.
 */
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final StructureManager structureManager = new StructureManager(this);
    /** The players that see each entity: those within its type's tracking range. */
    private final Map<UUID, Set<ServerPlayer>> seenBy = new HashMap<>();
    private LevelData.RespawnData respawnData;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType dimensionType,
                       @Nullable ChunkGenerator generator, long seed) {
        super(dimension, dimensionType, false);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this, generator, seed);
        this.respawnData = new LevelData.RespawnData(dimension, new BlockPos(0, 64, 0), 0.0F, 0.0F);
        server.addLevel(this);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public GameRules getGameRules() {
        return server.getGameRules();
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    @Override
    public ChunkAccess getChunk(int chunkX, int chunkZ) {
        return chunkSource.getChunk(chunkX, chunkZ, ChunkStatus.FULL, true);
    }

    @Override
    public ChunkAccess getChunk(int chunkX, int chunkZ, ChunkStatus status) {
        return chunkSource.getChunk(chunkX, chunkZ, status, true);
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    public LevelData.RespawnData getRespawnData() {
        return respawnData;
    }

    public void setRespawnData(LevelData.RespawnData respawnData) {
        this.respawnData = respawnData;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        // Every entity is accepted and true is returned, even one whose UUID is already in the
        // level; the game's ServerLevel refuses such a duplicate and returns false.
        super.addFreshEntity(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    /** Takes in an entity arriving from another level. */
    public void addEntityAfterTravel(Entity entity) {
        addFreshEntity(entity);
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity instanceof ServerPlayer player && !player.isRemoved()) players.add(player);
        }
        return players;
    }

    public @Nullable Entity getEntityOrPart(int id) {
        // Only whole entities are searched by id here; the game's ServerLevel also finds the parts
        // of multipart mobs such as the ender dragon's.
        for (Entity entity : entities.values()) {
            if (entity.getId() == id) return entity;
        }
        return null;
    }

    public Iterable<Entity> getAllEntities() {
        return new ArrayList<>(entities.values());
    }

    public <T extends Entity> List<? extends T> getEntities(EntityTypeTest<Entity, T> test, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            T cast = test.tryCast(entity);
            if (cast != null && !entity.isRemoved() && predicate.test(cast)) found.add(cast);
        }
        return found;
    }

    /** Records the particle; returns how many would be sent. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        // No packet goes to any player, and the position, spread and speed are ignored; the count
        // asked for is returned, where the game returns how many players the particles were sent
        // to.
        particles.add(particle);
        return count;
    }

    /** Recorded like any level's, then the explosion pushes the entities around it. */
    @Override
    public void explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
                        double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction,
                        ParticleOptions smallParticle, ParticleOptions largeParticle,
                        WeightedList<ExplosionParticleInfo> blockParticles, Holder<SoundEvent> sound) {
        super.explode(source, damageSource, calculator, x, y, z, radius, fire, interaction, smallParticle, largeParticle,
                blockParticles, sound);
        new ServerExplosion(this, source, calculator, new Vec3(x, y, z), radius).explode();
    }

    public void tick(BooleanSupplier haveTime) {
        gameTime++;
        for (LevelTickAccess.Scheduled<Block> due : blockTicks.takeDue(gameTime)) {
            BlockState state = getBlockState(due.pos());
            if (state.is(due.type())) state.tick(this, due.pos(), random);
        }
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            tickBlockEntity(blockEntity);
        }
        for (ServerPlayer player : players()) {
            ChunkPos near = ChunkPos.containing(player.blockPosition());
            NaturalSpawner.spawnForChunk(this, new ChunkPos(near.x() + random.nextInt(7) - 3, near.z() + random.nextInt(7) - 3));
        }
        // Random ticks reach only the chunks that hold a player, where the game gives them to
        // every ticking chunk within its simulation distance, section by section.
        for (ChunkPos chunk : players().stream().map(player -> ChunkPos.containing(player.blockPosition())).distinct().toList()) {
            for (int i = getGameRules().get(GameRules.RANDOM_TICK_SPEED) * getHeight() / 16; i > 0; i--) {
                BlockPos pos = new BlockPos(chunk.getMinBlockX() + random.nextInt(16), getMinY() + random.nextInt(getHeight()),
                        chunk.getMinBlockZ() + random.nextInt(16));
                BlockState state = getBlockState(pos);
                if (state.isRandomlyTicking()) state.randomTick(this, pos, random);
            }
        }
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (!entity.isRemoved() && entity.level() == this) entity.tick();
        }
        List<ServerPlayer> players = players();
        for (Entity entity : entities.values()) {
            Set<ServerPlayer> seen = seenBy.computeIfAbsent(entity.getUUID(), id -> new HashSet<>());
            for (ServerPlayer player : players) {
                boolean near = entity != player && !entity.isRemoved() && entity.level() == this
                        && entity.distanceTo(player) <= entity.getType().clientTrackingRange() * 16;
                if (near && seen.add(player)) entity.startSeenByPlayer(player);
                if (!near && seen.remove(player)) entity.stopSeenByPlayer(player);
            }
        }
        entities.values().removeIf(entity -> entity.isRemoved() || entity.level() != this);
        seenBy.keySet().retainAll(entities.keySet());
        ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        if (blockEntities.get(pos) != blockEntity) return;
        BlockState state = getBlockState(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntityTicker ticker = entityBlock.getTicker(this, state, blockEntity.getType());
            if (ticker != null) ticker.tick(this, pos, state, blockEntity);
        }
    }
}
