package com.lorrovel;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.ARGB;
import net.minecraft.util.RandomSource;
import net.minecraft.world.attribute.EnvironmentAttribute;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Ties {@link RiftRealms} worlds into the rest of the game: per-realm gravity, picking and arriving
 * in a realm, the title shown on arrival, the environment attribute layers and monster spawn light.
 */
public final class RiftWorlds {

    // ---------------------------------------------------------------- gravity

    private static final Identifier GRAVITY_ID = LorroVelMod.id("rift_gravity");
    private static final Identifier SAFE_FALL_ID = LorroVelMod.id("rift_safe_fall");

    // ---------------------------------------------------------------- arrivals

    /**
     * Keys of the realm cells already handed out, kept on the overworld as a persistent attachment
     * so they survive a restart.
     */
    public static final AttachmentType<List<Long>> USED_REALMS = AttachmentRegistry.create(
        LorroVelMod.id("used_rift_realms"),
        bld -> bld.persistent(Codec.LONG.listOf())
    );

    private static final int SEARCH_RADIUS = 768;
    private static final int SEARCH_STEP = 16;
    private static final int MAX_CHECKS = 40;

    private RiftWorlds() {}

    // ---------------------------------------------------------------- lifecycle

    public static void initialize() {
        // Runs for every player on every tick. applyGravity returns early when nothing changed, so
        // a player who stays in one realm costs only a lookup.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                RiftRealms.Realm here = RiftRealms.isRiftRealms(player.level())
                    ? RiftRealms.at(player.getX(), player.getZ())
                    : null;
                // Outside a rift both amounts are 0, which removes the modifiers. Inside,
                // ADD_MULTIPLIED_TOTAL scales the whole attribute by gravity, so a realm gravity
                // of 0.5 gives -0.5 and halves the player's gravity.
                applyGravity(player, Attributes.GRAVITY, GRAVITY_ID, here == null ? 0 : here.gravity - 1,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
                applyGravity(player, Attributes.SAFE_FALL_DISTANCE, SAFE_FALL_ID,
                    here == null ? 0 : here.extraSafeFall, AttributeModifier.Operation.ADD_VALUE);
            }
        });
    }

    /**
     * Sets the player's modifier {@code id} to {@code amount}, removing it at zero, and leaves the
     * attribute untouched when it already has that value.
     */
    private static void applyGravity(ServerPlayer player, net.minecraft.core.Holder<Attribute> attribute, Identifier id,
                                     double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;
        AttributeModifier current = instance.getModifier(id);
        // The exact comparison is deliberate: it keeps the same modifier from being removed and
        // re-added every tick.
        if (current != null && current.amount() == amount) return;
        // Adding a modifier under an id the attribute already holds is rejected, so the old one
        // has to go first.
        if (current != null) instance.removeModifier(id);
        if (amount != 0) {
            // Transient modifiers are not saved with the player. The tick handler re-applies them
            // after a load or respawn.
            instance.addTransientModifier(new AttributeModifier(id, amount, operation));
        }
    }

    /**
     * Picks a random realm cell other than the origin that has not been used yet, records it on the
     * overworld and returns its realm. After 1000 unlucky tries the last cell drawn is used anyway.
     */
    public static RiftRealms.Realm newRealm(MinecraftServer server, RandomSource random) {
        ServerLevel overworld = server.overworld();
        // Copied into a mutable list because the default is the immutable List.of(). The copy is
        // then stored back as a whole.
        List<Long> used = new ArrayList<>(overworld.getAttachedOrElse(USED_REALMS, List.of()));
        // Set copy only for fast lookups inside the draw loop. The list stays the stored form.
        Set<Long> taken = new HashSet<>(used);
        int cellX = 0;
        int cellZ = 0;
        for (int attempt = 0; attempt < 1000; attempt++) {
            cellX = random.nextIntBetweenInclusive(-RiftRealms.MAX_CELL, RiftRealms.MAX_CELL);
            cellZ = random.nextIntBetweenInclusive(-RiftRealms.MAX_CELL, RiftRealms.MAX_CELL);
            // Cell 0,0 is never a valid pick, but the loop can still end on a taken cell after
            // 1000 draws.
            if ((cellX != 0 || cellZ != 0) && !taken.contains(RiftRealms.cellKey(cellX, cellZ))) break;
        }
        used.add(RiftRealms.cellKey(cellX, cellZ));
        // Storing the attachment again is what marks the overworld's data as changed so it is
        // saved.
        overworld.setAttached(USED_REALMS, used);
        return RiftRealms.realm(cellX, cellZ);
    }

    // ---------------------------------------------------------------- arrival

    /**
     * Find, or make, somewhere standable in this realm.
     *
     * <p>Columns are sampled in square rings around the realm's centre; each one whose noise
     * estimate looks promising is checked in the real world, up to {@link #MAX_CHECKS} of them. If
     * none works out, a small room with a stone floor is cleared at the centre, at sea level or at
     * y 90 in a realm without a sea.
     */
    public static BlockPos findArrival(ServerLevel level, RiftRealms.Realm realm) {
        RiftRealms.Noises noises = RiftRealms.forLevel(level);
        RiftRealms.Column column = new RiftRealms.Column();
        int checks = 0;

        // Rings grow outwards by 16 blocks from the centre. Radius 0 is only the centre column,
        // and radius 16 has 8 columns, because each ring has 8 * radius / 16 columns. At most 49
        // rings fit in 768.
        for (int radius = 0; radius <= SEARCH_RADIUS && checks < MAX_CHECKS; radius += SEARCH_STEP) {
            for (int dx = -radius; dx <= radius && checks < MAX_CHECKS; dx += SEARCH_STEP) {
                for (int dz = -radius; dz <= radius && checks < MAX_CHECKS; dz += SEARCH_STEP) {
                    // Keeps only the ring's edge, since the inside was covered by smaller radii.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;
                    int x = realm.centreX + dx;
                    int z = realm.centreZ + dz;
                    realm.sample(noises, x, z, column);
                    int y = standingHeight(realm, column);
                    // Columns rejected by the noise estimate do not count towards MAX_CHECKS. Only
                    // the real world lookups are limited.
                    if (y == Integer.MIN_VALUE) continue;
                    checks++;
                    // In caverns the heightmap would find the roof, so the scan starts 6 above the
                    // estimate and looks 24 down.
                    BlockPos spot = realm.style == RiftRealms.Style.CAVERNS
                        ? scanDown(level, x, y + 6, z, 24)
                        : surface(level, x, z);
                    if (spot != null) return spot;
                }
            }
        }

        // One above sea level keeps the room's floor out of the water.
        BlockPos centre = new BlockPos(realm.centreX, realm.sea != RiftRealms.Sea.NONE ? realm.seaLevel + 1 : 90,
            realm.centreZ);
        // Loads the chunk so the blocks below land in real, generated terrain.
        level.getChunk(
            net.minecraft.core.SectionPos.blockToSectionCoord(centre.getX()),
            net.minecraft.core.SectionPos.blockToSectionCoord(centre.getZ())
        );
        // 5 by 5 stone floor one block below the feet.
        for (BlockPos stand : BlockPos.betweenClosed(centre.offset(-2, -1, -2), centre.offset(2, -1, 2))) {
            level.setBlockAndUpdate(stand, Blocks.STONE.defaultBlockState());
        }
        // Clears a 5 by 5 space four blocks high, from the feet up, so the player and the return
        // rift fit.
        for (BlockPos room : BlockPos.betweenClosed(centre.offset(-2, 0, -2), centre.offset(2, 3, 2))) {
            level.setBlockAndUpdate(room, Blocks.AIR.defaultBlockState());
        }
        return centre;
    }

    /** Estimated feet height in a sampled column, or {@link Integer#MIN_VALUE} if it is not worth checking. */
    private static int standingHeight(RiftRealms.Realm realm, RiftRealms.Column column) {
        boolean water = realm.sea != RiftRealms.Sea.NONE;
        switch (realm.style) {
            case CAVERNS -> {
                // Stand on the second layer, with at least 5 blocks of headroom under the first and
                // above the sea if there is one.
                if (column.count < 2) return Integer.MIN_VALUE;
                if (column.bottom[0] - column.top[1] < 5f) return Integer.MIN_VALUE;
                if (water && column.top[1] < realm.seaLevel + 1) return Integer.MIN_VALUE;
                // Feet go one block above the floor's top, so a top of 63.7 gives feet at 64.
                return (int) Math.floor(column.top[1]) + 1;
            }
            case FLOATING -> {
                // The first island with a real bottom that is at least 8 thick and 12 wide.
                for (int i = 0; i < column.count; i++) {
                    // NONE means the island has no bottom within the column.
                    if (column.bottom[i] == RiftRealms.NONE) continue;
                    if (column.top[i] - column.bottom[i] < 8f) continue;
                    if (column.side[i] < 12f) continue;
                    return (int) Math.floor(column.top[i]) + 1;
                }
                return Integer.MIN_VALUE;
            }
            default -> {
                // The highest top in the column, if it is above the sea.
                float floor = column.highestTop();
                if (floor == RiftRealms.NONE) return Integer.MIN_VALUE;
                if (water && floor < realm.seaLevel + 1) return Integer.MIN_VALUE;
                return (int) Math.floor(floor) + 1;
            }
        }
    }

    /** A standable spot at the heightmap top of the column, or a little below it, or {@code null}. */
    static BlockPos surface(ServerLevel level, int x, int z) {
        level.getChunk(
            net.minecraft.core.SectionPos.blockToSectionCoord(x),
            net.minecraft.core.SectionPos.blockToSectionCoord(z)
        );
        // The heightmap gives the first block above the highest motion-blocking block, ignoring
        // leaves. That is a feet position.
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

        // The top of the heightmap may still be unsafe to stand on, so fall back to a short scan down.
        BlockPos feet = new BlockPos(x, y, z);
        if (canStand(level, feet)) return feet;
        // y itself was just tested, so the scan begins one lower.
        return scanDown(level, x, y - 1, z, 12);
    }

    /**
     * The nearest standable spot at or below {@code fromY} in this column, looking at most
     * {@code range} blocks down, or {@code null}.
     */
    private static BlockPos scanDown(ServerLevel level, int x, int fromY, int z, int range) {
        level.getChunk(
            net.minecraft.core.SectionPos.blockToSectionCoord(x),
            net.minecraft.core.SectionPos.blockToSectionCoord(z)
        );
        // The range is clamped so that the ground below and the head space above both stay inside
        // the world's height.
        for (int y = Math.min(fromY, level.getMaxY() - 2); y >= Math.max(fromY - range, level.getMinY() + 1); y--) {
            BlockPos feet = new BlockPos(x, y, z);
            if (canStand(level, feet)) return feet;
        }
        return null;
    }

    private static boolean canStand(ServerLevel level, BlockPos feet) {
        BlockState ground = level.getBlockState(feet.below());
        return ground.getFluidState().isEmpty()
            && ground.isFaceSturdy(level, feet.below(), Direction.UP)
            && !ground.is(BlockTags.LOGS)
            && !ground.is(BlockTags.LEAVES)
            // Magma is solid enough to hold the player but hurts while doing it.
            && !ground.is(Blocks.MAGMA_BLOCK)
            && level.getBlockState(feet).isAir()
            && level.getBlockState(feet.above()).isAir()
            && level.getFluidState(feet).isEmpty();
    }

    /**
     * Where to put the return rift beside the arrival point: the first spot 3, 2.5 or 2 blocks away,
     * trying the four sides from a random one, whose rift box is free of blocks and liquid; the
     * arrival point itself if none is.
     */
    public static Vec3 returnRiftSpot(ServerLevel level, BlockPos arrival, RandomSource random) {
        // A random starting side keeps the return rift from always appearing in the same
        // direction.
        Direction first = Direction.from2DDataValue(random.nextInt(4));
        for (double distance : new double[] { 3, 2.5, 2 }) {
            for (int turn = 0; turn < 4; turn++) {
                // Values 4 to 6 wrap round to the four horizontal directions.
                Direction step = Direction.from2DDataValue(first.get2DDataValue() + turn);
                Vec3 spot = Vec3.atBottomCenterOf(arrival).add(
                    step.getStepX() * distance, 0, step.getStepZ() * distance);
                AABB body = RiftEntity.boxAt(spot);
                if (level.noCollision(body) && !level.containsAnyLiquid(body)) return spot;
            }
        }
        // No spot is free, so the rift shares the arrival point.
        return Vec3.atBottomCenterOf(arrival);
    }

    // ---------------------------------------------------------------- the name

    /**
     * The title the player sees when they arrive: the name, in a pale tint of the sky's colour, and
     * the realm's traits under it, or a generic line when it has none.
     */
    public static void showName(ServerPlayer player, RiftRealms.Realm realm) {
        // Moves the sky colour 55% of the way towards white.
        int bright = RiftRealms.blend(realm.skyColor, 0xFFFFFF, 0.55f);
        Component title = Component.literal(realm.name).withStyle(s -> s.withColor(TextColor.fromRgb(bright)));
        List<String> traits = realm.traits();
        Component subtitle = traits.isEmpty()
            ? Component.translatable("lorrovel.rift.new_world").withStyle(ChatFormatting.GRAY)
            : Component.literal(String.join(" · ", traits)).withStyle(ChatFormatting.GRAY);

        // Timings in ticks: 10 fade in, 80 stay, 25 fade out. The subtitle is sent before the
        // title, because the title packet is what shows the pair.
        player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 80, 25));
        player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
        player.connection.send(new ClientboundSetTitleTextPacket(title));
    }

    // ---------------------------------------------------------------- environment attributes

    /**
     * Adds positional layers that replace the sky, fog, light, sun, moon, cloud and mob spawning
     * attributes with the values of the realm at each position.
     */
    public static void addLayers(EnvironmentAttributeSystem.Builder builder) {
        layer(builder, EnvironmentAttributes.SKY_COLOR, (base, realm) -> ARGB.vector3fFromRGB24(realm.skyColor));
        layer(builder, EnvironmentAttributes.FOG_COLOR, (base, realm) -> ARGB.vector3fFromRGB24(realm.fogColor));
        layer(builder, EnvironmentAttributes.SKY_LIGHT_COLOR, (base, realm) -> ARGB.vector3fFromRGB24(realm.skyLightColor));
        layer(builder, EnvironmentAttributes.AMBIENT_LIGHT_COLOR, (base, realm) -> ARGB.vector3fFromRGB24(realm.ambientColor));
        layer(builder, EnvironmentAttributes.SKY_LIGHT_FACTOR, (base, realm) -> realm.lightFactor);

        layer(builder, EnvironmentAttributes.STAR_BRIGHTNESS, (base, realm) -> realm.starBrightness);
        layer(builder, EnvironmentAttributes.SUN_ANGLE, (base, realm) -> realm.sunAngle);
        layer(builder, EnvironmentAttributes.MOON_ANGLE, (base, realm) -> realm.moonAngle);

        // These two take a full ARGB value, so alpha matters here, unlike the RGB-only colours
        // above.
        layer(builder, EnvironmentAttributes.SUNRISE_SUNSET_COLOR, (base, realm) -> ARGB.vector4fFromARGB32(realm.sunriseColor));
        layer(builder, EnvironmentAttributes.CLOUD_COLOR, (base, realm) -> ARGB.vector4fFromARGB32(realm.cloudColor));
        layer(builder, EnvironmentAttributes.CLOUD_HEIGHT, (base, realm) -> realm.cloudHeight);

        // A NaN fog distance keeps the underlying value.
        layer(builder, EnvironmentAttributes.FOG_START_DISTANCE, (base, realm) ->
            Float.isNaN(realm.fogStart) ? base : realm.fogStart);
        layer(builder, EnvironmentAttributes.FOG_END_DISTANCE, (base, realm) ->
            Float.isNaN(realm.fogEnd) ? base : realm.fogEnd);

        layer(builder, EnvironmentAttributes.NATURAL_MOB_SPAWNS, (base, realm) -> realm.mobs);
        layer(builder, EnvironmentAttributes.CREATURE_WORLD_GEN_SPAWN_PROBABILITY, (base, realm) ->
                realm.creatureChance);
    }

    private static <Value> void layer(EnvironmentAttributeSystem.Builder builder, EnvironmentAttribute<Value> attribute,
                                      RealmValue<Value> value) {
        // The realm is looked up from x and z alone, so every height in a column gets the same
        // values.
        builder.addPositionalLayer(attribute, (base, pos, biomes) -> value.apply(base, RiftRealms.at(pos.x, pos.z)));
    }

    private interface RealmValue<Value> {
        Value apply(Value base, RiftRealms.Realm realm);
    }

    // ---------------------------------------------------------------- mob spawning

    /** Whether {@code level}, a real level or a server-side accessor to one, is the rift realms world. */
    public static boolean isRiftRealms(net.minecraft.world.level.LevelAccessor level) {
        // During generation the accessor is not a Level, so the level is taken from a server
        // accessor.
        return level instanceof Level real
            ? RiftRealms.isRiftRealms(real)
            : level instanceof net.minecraft.world.level.ServerLevelAccessor server
                && RiftRealms.isRiftRealms(server.getLevel());
    }

    /**
     * Monster spawn light check with sky light dimmed by the realm's light level.
     * {@code true}/{@code false} to force the answer, {@code null} to leave it to vanilla.
     */
    public static Boolean darkEnoughToSpawn(net.minecraft.world.level.ServerLevelAccessor level, BlockPos pos, RandomSource random) {
        // null leaves other dimensions to the vanilla check.
        if (!RiftRealms.isRiftRealms(level.getLevel())) return null;

        RiftRealms.Realm realm = RiftRealms.at(pos.getX(), pos.getZ());
        int darken = switch (realm.light) {
            case BRIGHT -> 0;
            case DUSK -> 6;
            case DARK -> 11;
        };
        // Bright realms need no dimming, so vanilla decides.
        if (darken == 0) return null;
        // Full sky light 15 becomes 9 at dusk and 4 when dark, never below 0.
        int sky = Math.max(0, level.getBrightness(LightLayer.SKY, pos) - darken);
        // A spot is rejected when its dimmed sky light beats a roll of 0 to 31. At sky 4 that
        // happens on 4 of 32 rolls.
        if (sky > random.nextInt(32)) return false;
        int block = level.getBrightness(LightLayer.BLOCK, pos);
        int limit = level.dimensionType().monsterSpawnBlockLightLimit();
        // A limit of 15 places no limit on block light.
        if (limit < 15 && block > limit) return false;
        // The brighter of dimmed sky light and block light must not exceed the dimension's sampled
        // threshold.
        return Math.max(sky, block) <= level.dimensionType().monsterSpawnLightTest().sample(random);
    }
}
