// Stand-in for Minecraft's Level: the real game is not available here.
package net.minecraft.world.level;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.ticks.LevelTickAccess;
import org.jspecify.annotations.Nullable;

/**
 * A level: block states (air where none is set), block entities and entities kept in maps, scheduled
 * block ticks, its dimension key and type. What would be played or shown is recorded in the public lists.
 */
public abstract class Level implements LevelAccessor, AttachmentTarget {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    public static final Codec<ResourceKey<Level>> RESOURCE_KEY_CODEC = ResourceKey.codec(Registries.DIMENSION);

    public final RandomSource random = RandomSource.create();
    /** Sounds played, particles shown, level and game events and explosions, in order. */
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();
    public final List<Integer> levelEvents = new ArrayList<>();
    public final List<Holder<GameEvent>> gameEvents = new ArrayList<>();
    public final List<Vec3> explosions = new ArrayList<>();

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();
    protected final LevelTickAccess<Block> blockTicks = new LevelTickAccess<>();
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    private final BiomeManager biomeManager = new BiomeManager(this::noiseBiome);
    private @Nullable Holder<Biome> defaultBiome;
    private @Nullable DamageSources damageSources;
    private @Nullable EnvironmentAttributeSystem environmentAttributes;
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, boolean isClientSide) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(name));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public DimensionType dimensionType() {
        return dimensionType;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    @Override
    public int getMinY() {
        return dimensionType.minY();
    }

    @Override
    public int getHeight() {
        return dimensionType.height();
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    public @Nullable MinecraftServer getServer() {
        // Always null, even for a server-side level, unlike the game.
        return null;
    }

    public boolean isLoaded(BlockPos pos) {
        // Every position counts as loaded; the game says false outside the build height or in an
        // unloaded chunk.
        return true;
    }

    // ---- blocks

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Stores the state; a block entity is made for an entity block and dropped when the block changes. */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags go unused, so no neighbour or shape updates, place or remove callbacks, or
        // client updates follow, as they can in the game.
        if (pos.getY() < getMinY() || pos.getY() > getMaxY()) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null && old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            existing.setRemoved();
            existing = null;
        }
        if (existing != null) {
            existing.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        levelEvent(null, 2001, pos, Block.getId(state));
        // No drops spawn whatever dropBlock says, unlike the game, which drops the block's loot
        // when it is true.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Empty body: nothing is sent.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        blockTicks.schedule(pos, block, gameTime + delay);
    }

    @Override
    public LevelTickAccess<Block> getBlockTicks() {
        return blockTicks;
    }

    @Override
    public ChunkAccess getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(new ChunkPos(chunkX, chunkZ), pos -> new ChunkAccess(pos, this));
    }

    @Override
    public ChunkAccess getChunk(int chunkX, int chunkZ, ChunkStatus status) {
        // The status is ignored.
        return getChunk(chunkX, chunkZ);
    }

    /** The block entities whose position is in the given chunk. */
    public Map<BlockPos, BlockEntity> blockEntitiesIn(ChunkPos chunk) {
        Map<BlockPos, BlockEntity> found = new LinkedHashMap<>();
        blockEntities.forEach((pos, entity) -> {
            if (ChunkPos.containing(pos).equals(chunk)) found.put(pos, entity);
        });
        return found;
    }

    /** One above the highest block that the heightmap counts in the column, or the bottom. */
    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = getMaxY(); y >= getMinY(); y--) {
            if (type.isOpaque().test(getBlockState(pos.set(x, y, z)))) return y + 1;
        }
        return getMinY();
    }

    @Override
    public boolean canSeeSky(BlockPos pos) {
        return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ());
    }

    /** Sky light is full under open sky, else none; block light is the block's own light. */
    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Unlike the game, light never spreads, so an air block beside a torch has block light 0
        // and a block under an overhang has no sky light.
        return layer == LightLayer.SKY ? (canSeeSky(pos) ? 15 : 0) : getBlockState(pos).getLightEmission();
    }

    @Override
    public boolean noCollision(AABB box) {
        // Any block with a collision shape blocks its whole cell even where the shape misses the
        // box, and entities are never checked, unlike the game.
        for (BlockPos pos : cells(box)) {
            BlockState state = getBlockState(pos);
            if (!state.isAir() && !state.getCollisionShape(this, pos).isEmpty()) return false;
        }
        return true;
    }

    @Override
    public boolean containsAnyLiquid(AABB box) {
        for (BlockPos pos : cells(box)) {
            if (!getFluidState(pos).isEmpty()) return true;
        }
        return false;
    }

    private static Iterable<BlockPos> cells(AABB box) {
        return BlockPos.betweenClosed(Mth.floor(box.minX), Mth.floor(box.minY), Mth.floor(box.minZ),
                Mth.ceil(box.maxX) - 1, Mth.ceil(box.maxY) - 1, Mth.ceil(box.maxZ) - 1);
    }

    /** Walks the ray in small steps and stops at the first block with a collision shape, just before it. */
    @Override
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 delta = to.subtract(from);
        // Unlike the game's exact trace, the context's block and fluid modes are ignored, fluids
        // never stop the ray, any collision shape counts as a full cube, and the hit point is the
        // sample before the block, up to an eighth of a block short of its face.
        int steps = Math.max(1, Mth.ceil(delta.length() * 8));
        BlockPos last = BlockPos.containing(from);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.add(delta.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(at);
            if (i > 0 && pos.equals(last)) continue;
            last = pos;
            BlockState state = getBlockState(pos);
            if (!state.isAir() && !state.getCollisionShape(this, pos).isEmpty()) {
                return new BlockHitResult(from.add(delta.scale(Math.max(i - 1, 0) / (double) steps)), facing(delta), pos, false);
            }
        }
        return BlockHitResult.miss(to, facing(delta), BlockPos.containing(to));
    }

    /** The face a ray going along the delta enters a block by. */
    private static Direction facing(Vec3 delta) {
        double ax = Math.abs(delta.x), ay = Math.abs(delta.y), az = Math.abs(delta.z);
        if (ay >= ax && ay >= az) return delta.y > 0 ? Direction.DOWN : Direction.UP;
        if (ax >= az) return delta.x > 0 ? Direction.WEST : Direction.EAST;
        return delta.z > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    // ---- biomes

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        return biomeManager.getBiome(pos);
    }

    @Override
    public BiomeManager getBiomeManager() {
        return biomeManager;
    }

    /** Sets the biome of the 4x4x4 cell holding the position. */
    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        biomes.put(BlockPos.asLong(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2), biome);
    }

    private Holder<Biome> noiseBiome(int quartX, int quartY, int quartZ) {
        Holder<Biome> biome = biomes.get(BlockPos.asLong(quartX, quartY, quartZ));
        if (biome != null) return biome;
        // Every cell without a set biome shares this one biome, with empty attributes and no mob
        // spawns.
        if (defaultBiome == null) {
            defaultBiome = Holder.direct(new Biome(new EnvironmentAttributeMap(), MobSpawnSettings.EMPTY));
        }
        return defaultBiome;
    }

    /** The level's environment attributes, built once with the default layers. */
    public EnvironmentAttributeSystem environmentAttributes() {
        if (environmentAttributes == null) {
            EnvironmentAttributeSystem.Builder builder = EnvironmentAttributeSystem.builder();
            EnvironmentAttributeSystem.addDefaultLayers(builder, this);
            environmentAttributes = builder.build();
        }
        return environmentAttributes;
    }

    // ---- entities

    @Override
    public boolean addFreshEntity(Entity entity) {
        // Always accepted; an entity with the UUID of one already here replaces it, where the game
        // refuses the newcomer and returns false.
        entities.put(entity.getUUID(), entity);
        return true;
    }

    /** Takes out an entity that leaves for another level. */
    public void removeEntityForTravel(Entity entity) {
        entities.remove(entity.getUUID());
    }

    @Override
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box)) {
                T cast = type.cast(entity);
                if (predicate.test(cast)) found.add(cast);
            }
        }
        return found;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity instanceof Player player && !player.isRemoved()) players.add(player);
        }
        return players;
    }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    @Override
    public Difficulty getDifficulty() {
        // Always normal, whatever the world is set to.
        return Difficulty.NORMAL;
    }

    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Built from the difficulty alone; the game also weighs the time played and the moon.
        return new DifficultyInstance(getDifficulty());
    }

    // ---- sounds, particles, events

    @Override
    public void playSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        sounds.add(sound);
    }

    public void playSound(@Nullable Entity source, double x, double y, double z, SoundEvent sound, SoundSource category,
                          float volume, float pitch) {
        sounds.add(sound);
    }

    public void playSound(@Nullable Entity source, double x, double y, double z, Holder<SoundEvent> sound,
                          SoundSource category, float volume, float pitch) {
        sounds.add(sound.value());
    }

    public void playSound(@Nullable Entity source, BlockPos pos, Holder<SoundEvent> sound, SoundSource category,
                          float volume, float pitch) {
        sounds.add(sound.value());
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource category, float volume,
                               float pitch, boolean distanceDelay) {
        sounds.add(sound);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(particle);
    }

    @Override
    public void levelEvent(@Nullable Entity source, int type, BlockPos pos, int data) {
        levelEvents.add(type);
    }

    /**
     * Empty body: the event is neither recorded nor sent.
     */
    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    @Override
    public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) {
        gameEvents.add(event);
    }

    /** Records where an explosion happened; blocks and entities are left as they are. */
    public void explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
                        double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction,
                        ParticleOptions smallParticle, ParticleOptions largeParticle,
                        WeightedList<ExplosionParticleInfo> blockParticles, Holder<SoundEvent> sound) {
        explosions.add(new Vec3(x, y, z));
        sounds.add(sound.value());
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT,
        TRIGGER
    }
}
