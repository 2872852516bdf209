package com.lorrovel;

import com.mojang.serialization.Codec;

import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

/**
 * Herobrine's room: a small house of his in a dimension of its own. A trapped player who
 * answers his question in the chat is glitched into it. The far wall has two doors: one
 * leads home, the other lets Herobrine in, and he kills. Who dies wakes up in the house
 * again, and the doors stay as they were until the player leaves.
 */
public final class HerobrineRoom {
    /** The dimension the houses stand in. */
    public static final ResourceKey<Level> LEVEL = ResourceKey.create(Registries.DIMENSION, LorroVelMod.id("herobrine_room"));
    /** What Herobrine kills with. */
    public static final ResourceKey<DamageType> DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE, LorroVelMod.id("herobrine"));

    /** Where the player's house stands, for this visit. */
    public static final AttachmentType<BlockPos> HOUSE = AttachmentRegistry.create(
            LorroVelMod.id("herobrine_house"),
            builder -> builder.persistent(BlockPos.CODEC));

    /** Whether the right-hand door is the way out, for this visit. */
    public static final AttachmentType<Boolean> RIGHT = AttachmentRegistry.create(
            LorroVelMod.id("herobrine_right"),
            builder -> builder.persistent(Codec.BOOL));

    /** Houses stand on a grid this many cells across, this far apart, at this height. */
    private static final int HOUSES = 512;
    private static final int SPACING = 64;
    private static final int FLOOR_Y = 64;

    /** The doors are this far to each side of the middle, in the far wall. */
    private static final int DOOR_SIDE = 2;
    private static final int DOOR_WALL = -4;

    private static final BlockState AIR = Blocks.AIR.defaultBlockState();
    private static final BlockState WALL = Blocks.COBBLESTONE.defaultBlockState();
    private static final BlockState PLANKS = Blocks.OAK_PLANKS.defaultBlockState();

    private HerobrineRoom() {
    }

    public static void initialize() {
        // Any answer to his question takes the player to the room.
        ServerMessageEvents.CHAT_MESSAGE.register((message, sender, params) -> {
            if (Nameless.isTrapped(sender) && Herobrine.waitingForAnswer(sender)) {
                Herobrine.answered(sender);
                takeIn(sender);
            }
        });
    }

    public static boolean isRoom(Level level) {
        return level.dimension() == LEVEL;
    }

    /** Glitches the player and, after {@link Nameless#PULL_DELAY} ticks, puts them in a new house. */
    static void takeIn(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        ServerLevel room = server.getLevel(LEVEL);
        if (room == null) return;

        Nameless.glitch(player);
        UUID id = player.getUUID();
        Nameless.later(server, Nameless.PULL_DELAY, () -> {
            ServerPlayer taken = server.getPlayerList().getPlayer(id);
            Nameless.Trip trip = taken == null ? null : taken.getAttached(Nameless.TRIP);
            if (taken == null || !taken.isAlive() || !Nameless.isTrapped(taken) || trip == null) return;

            taken.stopRiding();
            taken.setAttached(Nameless.TRIP,
                    new Nameless.Trip(Nameless.State.ROOM, trip.home(), trip.homePos(), trip.homeYaw()));
            newVisit(taken);
            taken.teleport(new TeleportTransition(room, spawn(room, taken), Vec3.ZERO,
                    180f, 0f, TeleportTransition.PLACE_PORTAL_TICKET));
            LorroVelMod.LOGGER.info("{} answered Herobrine", taken.getName().getString());
        });
    }

    /** A dead player comes back to the same house. */
    public static void respawned(ServerPlayer player) {
        house(player);
    }

    /** Builds the player's house afresh, doors shut, and returns where they stand in it, facing the doors. */
    public static Vec3 spawn(ServerLevel level, ServerPlayer player) {
        BlockPos house = house(player);
        build(level, house);
        return new Vec3(house.getX() + 0.5, house.getY() + 1, house.getZ() + 3.5);
    }

    /** The visit is over. */
    public static void left(ServerPlayer player) {
        player.setAttached(HOUSE, null);
        player.setAttached(RIGHT, null);
    }

    /** Sends the player home through the right door, and sets Herobrine on them behind the wrong one. */
    public static void tick(ServerLevel level, ServerPlayer player) {
        BlockPos house = player.getAttached(HOUSE);
        if (house == null) {
            // came in some other way: into a house with them
            player.teleport(new TeleportTransition(level, spawn(level, player), Vec3.ZERO,
                    180f, 0f, TeleportTransition.DO_NOTHING));
            return;
        }
        if (player.isSpectator()) return;

        BlockPos at = player.blockPosition().subtract(house);
        if (at.getZ() >= DOOR_WALL || Math.abs(at.getX()) > DOOR_SIDE + 1 || at.getY() < 0 || at.getY() > 3) {
            return; // still inside
        }
        boolean right = at.getX() > 0;
        if (right == player.getAttachedOrElse(RIGHT, true)) {
            Nameless.glitch(player);
            Nameless.sendHome(player);
        } else if (!HerobrineEntity.killing(level, player)) {
            BlockPos doorway = house.offset(right ? DOOR_SIDE : -DOOR_SIDE, 1, DOOR_WALL);
            level.addFreshEntity(HerobrineEntity.killer(level, player, Vec3.atBottomCenterOf(doorway)));
        }
    }

    /** The player's house, on a new visit if they have none. */
    private static BlockPos house(ServerPlayer player) {
        BlockPos house = player.getAttached(HOUSE);
        return house != null ? house : newVisit(player);
    }

    /** A new house somewhere on the grid, with the way out behind a random door. */
    private static BlockPos newVisit(ServerPlayer player) {
        RandomSource random = player.getRandom();
        BlockPos house = new BlockPos((random.nextInt(HOUSES) - HOUSES / 2) * SPACING, FLOOR_Y,
                (random.nextInt(HOUSES) - HOUSES / 2) * SPACING);
        player.setAttached(HOUSE, house);
        player.setAttached(RIGHT, random.nextBoolean());
        return house;
    }

    /**
     * The house: a 7x7 room, three high, of cobblestone with a plank floor and ceiling and a torch
     * in a back corner; two doors in the far (north) wall, each opening onto a two-block closet.
     */
    private static void build(ServerLevel level, BlockPos house) {
        for (BlockPos pos : BlockPos.betweenClosed(house.offset(-4, 0, -7), house.offset(4, 4, 4))) {
            BlockPos at = pos.subtract(house);
            level.setBlock(pos, shell(at.getX(), at.getY(), at.getZ()), Block.UPDATE_CLIENTS);
        }
        for (int side : new int[] {-DOOR_SIDE, DOOR_SIDE}) {
            BlockPos door = house.offset(side, 1, DOOR_WALL);
            BlockState state = Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.FACING, Direction.NORTH);
            level.setBlock(door, state.setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER), Block.UPDATE_CLIENTS);
            level.setBlock(door.above(), state.setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER), Block.UPDATE_CLIENTS);
        }
        level.setBlock(house.offset(-3, 1, 3), Blocks.TORCH.defaultBlockState(), Block.UPDATE_CLIENTS);
    }

    private static BlockState shell(int x, int y, int z) {
        boolean room = Math.abs(x) <= 3 && z > DOOR_WALL && z <= 3 && y >= 1 && y <= 3;
        boolean closet = Math.abs(x) == DOOR_SIDE && z < DOOR_WALL && z >= DOOR_WALL - 2 && y >= 1 && y <= 2;
        if (room || closet) return AIR;
        return y == 0 || y == 4 ? PLANKS : WALL;
    }
}
