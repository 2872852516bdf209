package com.lorrovel;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The dimension with no name. Players get glitched into it and stay trapped until the fire on
 * Herobrine's shrine is lit, which sends the nearby trapped players home.
 */
public final class Nameless {
	/** The dimension itself. */
	public static final ResourceKey<Level> LEVEL = ResourceKey.create(Registries.DIMENSION, LorroVelMod.id("nameless"));
	public static final int ODDS = 80;
	/** How long the client's glitch effect lasts, in ticks. */
	public static final int GLITCH_TICKS = 50;
	/** Ticks between the glitch and the actual pull into the dimension. */
	static final int PULL_DELAY = 20;
	/** How close to the shrine a player has to be for the lit fire to count. */
	private static final double SHRINE_RANGE = 24.0;
	/** How far out from the origin the arrival search goes, in blocks. */
	private static final int ARRIVAL_SEARCH = 512;

	/**
	 * Only a concentric-rings placement is supported: shrine() reads the first ring position of
	 * this set and gives up on any other placement type.
	 */
	private static final ResourceKey<StructureSet> SHRINE_SET =
			ResourceKey.create(Registries.STRUCTURE_SET, LorroVelMod.id("herobrine_shrine"));
	/** The shrine structure. {@link HerobrineShrinePiece}. */
	public static final ResourceKey<Structure> SHRINE = ResourceKey.create(Registries.STRUCTURE, LorroVelMod.id("herobrine_shrine"));

	/** Where the player is on their trip. */
	public enum State implements StringRepresentable {
		/** In the dimension. */
		TRAPPED("trapped"),
		/** Sent back home. */
		ESCAPED("escaped"),
		/** In Herobrine's room. */
		ROOM("room");

		/**
		 * The serialized names are stored with each trip, so renaming one breaks saved data for
		 * players currently mid-trip.
		 */
		public static final Codec<State> CODEC =
				StringRepresentable.fromEnum(State::values);
		private final String name;

		State(String name) {
			this.name = name;
		}

		@Override
		public String getSerializedName() {
			return name;
		}
	}

	/**
	 * Where the player came from, so they can be sent back. Persistent and copied on death.
	 */
	public record Trip(State state, ResourceKey<Level> home, Vec3 homePos, float homeYaw) {
		/**
		 * These field names are the persisted format of the attachment; renaming one breaks
		 * existing saves.
		 */
		public static final Codec<Trip> CODEC =
				RecordCodecBuilder.create(i -> i.group(
						State.CODEC.fieldOf("state").forGetter(Trip::state),
						Level.RESOURCE_KEY_CODEC.fieldOf("home").forGetter(Trip::home),
						Vec3.CODEC.fieldOf("home_pos").forGetter(Trip::homePos),
						Codec.FLOAT.fieldOf("home_yaw").forGetter(Trip::homeYaw)
				).apply(i, Trip::new));

		/** The same trip, marked escaped. */
		Trip escaped() {
			return new Trip(State.ESCAPED, home, homePos, homeYaw);
		}
	}

	/**
	 * Both persistent and copied on death, so the trip survives restarts and respawns; the respawn
	 * handler also sets it explicitly.
	 */
	public static final AttachmentType<Trip> TRIP = AttachmentRegistry.create(
			LorroVelMod.id("nameless_trip"),
			builder -> builder.persistent(Trip.CODEC).copyOnDeath());

	/** Ticks spent alive in the dimension so far. */
	public static final AttachmentType<Integer> TIME = AttachmentRegistry.create(
			LorroVelMod.id("nameless_time"),
			builder -> builder.persistent(Codec.INT).copyOnDeath());

	/** Tells the client to show the glitch effect for the given number of ticks. */
	public record GlitchPayload(int ticks) implements CustomPacketPayload {
		/**
		 * Registered as clientbound in initialize(), so the server only ever sends this payload.
		 */
		public static final Type<GlitchPayload> TYPE = new Type<>(LorroVelMod.id("nameless_glitch"));
		public static final StreamCodec<RegistryFriendlyByteBuf, GlitchPayload> CODEC =
				StreamCodec.composite(ByteBufCodecs.VAR_INT, GlitchPayload::ticks, GlitchPayload::new);

		@Override
		public Type<GlitchPayload> type() {
			return TYPE;
		}
	}

	/** An action to run once the overworld's game time reaches the given tick. */
	private record Later(long tick, Runnable action) {
	}

	/**
	 * Not saved: actions still pending when the server stops are dropped by the SERVER_STOPPED
	 * handler.
	 */
	private static final List<Later> LATER = new ArrayList<>();

	/**
	 * Cache for shrine(); shrineLevel is the level the cached value belongs to, and a null shrine
	 * is cached too.
	 */
	private static @Nullable BlockPos shrine;
	private static @Nullable ServerLevel shrineLevel;

	private Nameless() {
	}

	public static void initialize() {
		PayloadTypeRegistry.clientboundPlay().register(GlitchPayload.TYPE, GlitchPayload.CODEC);
		ServerTickEvents.END_SERVER_TICK.register(Nameless::tick);
		// Static state would otherwise outlive the server, keeping old levels and firing stale
		// actions on the next one.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
			LATER.clear();
			shrine = null;
			shrineLevel = null;
			Herobrine.clear();
		});
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
			// a player who dies before escaping keeps their trip and is put back into the room or the dimension
			Trip trip = oldPlayer.getAttached(TRIP);
			// Only deaths count (alive is true when the player returns from the End), and only
			// unfinished trips.
			if (alive || trip == null || trip.state() == State.ESCAPED) return;
			MinecraftServer server = newPlayer.level().getServer();
			newPlayer.setAttached(TRIP, trip);
			if (trip.state() == State.ROOM) {
				ServerLevel room = server.getLevel(HerobrineRoom.LEVEL);
				// Copied before respawned() runs so it sees the player's house and side.
				newPlayer.setAttached(HerobrineRoom.HOUSE, oldPlayer.getAttached(HerobrineRoom.HOUSE));
				newPlayer.setAttached(HerobrineRoom.RIGHT, oldPlayer.getAttached(HerobrineRoom.RIGHT));
				HerobrineRoom.respawned(newPlayer);
				// With no room level the player stays where they respawned, and the next tick ends
				// the trip because they are outside the room.
				if (room != null) {
					newPlayer.teleport(new TeleportTransition(room, HerobrineRoom.spawn(room, newPlayer),
							Vec3.ZERO, 180f, 0f, TeleportTransition.DO_NOTHING));
				}
				return;
			}
			ServerLevel level = server.getLevel(LEVEL);
			// Already respawning inside the dimension needs no teleport.
			if (level != null && newPlayer.level().dimension() != LEVEL) {
				newPlayer.teleport(new TeleportTransition(level, Vec3.atBottomCenterOf(arrival(level)),
						Vec3.ZERO, newPlayer.getRandom().nextFloat() * 360f, 0f, TeleportTransition.DO_NOTHING));
			}
		});
	}

	public static boolean isNameless(Level level) {
		return level.dimension() == LEVEL;
	}

	/** Whether the player is trapped in the dimension. */
	public static boolean isTrapped(ServerPlayer player) {
		Trip trip = player.getAttached(TRIP);
		return trip != null && trip.state() == State.TRAPPED;
	}

	/**
	 * Delays are counted in overworld game time; a delay of 0 runs at the end of the next server
	 * tick, never immediately.
	 */
	static void later(MinecraftServer server, int ticks, Runnable action) {
		LATER.add(new Later(server.overworld().getGameTime() + ticks, action));
	}

	private static void tick(MinecraftServer server) {
		if (!LATER.isEmpty()) {
			long now = server.overworld().getGameTime();
			List<Later> due = new ArrayList<>();
			// due.add always returns true, so this both collects and removes due entries. Running
			// them only afterwards lets actions call later() without changing LATER mid-iteration;
			// anything they add waits at least one tick.
			LATER.removeIf(later -> later.tick() <= now && due.add(later));
			due.forEach(later -> later.action().run());
		}

		// Iterates a snapshot so changes to the player list during the loop don't disturb it.
		for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
			Trip trip = player.getAttached(TRIP);
			ResourceKey<Level> dimension = player.level().dimension();

			// entering the dimension any other way still traps the player, with the overworld spawn as home
			if (dimension == LEVEL && (trip == null || trip.state() != State.TRAPPED)) {
				trip = new Trip(State.TRAPPED, Level.OVERWORLD,
						Vec3.atBottomCenterOf(server.overworld().getRespawnData().pos()), 0f);
				player.setAttached(TRIP, trip);
				player.setAttached(TIME, 0);
				Herobrine.arrived(player);
			} else if (dimension == HerobrineRoom.LEVEL && (trip == null || trip.state() != State.ROOM)) {
				// entered the room some other way: keep an unfinished trip's home, else use the overworld spawn
				trip = trip == null || trip.state() == State.ESCAPED
						? new Trip(State.ROOM, Level.OVERWORLD,
						Vec3.atBottomCenterOf(server.overworld().getRespawnData().pos()), 0f)
						: new Trip(State.ROOM, trip.home(), trip.homePos(), trip.homeYaw());
				player.setAttached(TRIP, trip);
			}
			// Players with no trip who are outside both dimensions have nothing to update.
			if (trip == null) {
				continue;
			}

			switch (trip.state()) {
				case ESCAPED -> Herobrine.homeTick(player);
				case ROOM -> {
					if (dimension != HerobrineRoom.LEVEL) {
						// left the room: the trip is over
						player.setAttached(TRIP, trip.escaped());
						HerobrineRoom.left(player);
						Herobrine.escaped(player);
						continue;
					}
					if (player.isAlive() && player.connection.hasClientLoaded()) {
						HerobrineRoom.tick(player.level(), player);
					}
				}
				case TRAPPED -> {
					// left the dimension: counts as escaped
					if (dimension != LEVEL) {
						player.setAttached(TRIP, trip.escaped());
						Herobrine.escaped(player);
						continue;
					}

					// time only counts while the player is alive and their client has loaded
					if (player.isAlive() && player.connection.hasClientLoaded()) {
						int time = player.getAttachedOrElse(TIME, 0) + 1;
						player.setAttached(TIME, time);
						Herobrine.tick(player.level(), player, time);
					}

					// Keyed on each player's own tickCount, so checks are spread out; this runs
					// even while dead or loading.
					if (player.tickCount % 10 == 0) {
						checkShrine(player.level(), player);
					}
				}
			}
		}
	}

	/** Glitches the player and, after {@link #PULL_DELAY} ticks, pulls them into the dimension. */
	public static void pullIn(ServerPlayer player) {
		MinecraftServer server = player.level().getServer();
		ServerLevel level = server.getLevel(LEVEL);
		if (level == null) return;

		// Home is recorded now, at the glitch, not where the player stands PULL_DELAY ticks later.
		Trip trip = new Trip(State.TRAPPED, player.level().dimension(), player.position(), player.getYRot());
		glitch(player);

		UUID id = player.getUUID();
		later(server, PULL_DELAY, () -> {
			ServerPlayer pulled = server.getPlayerList().getPlayer(id);
			// A player who left or died during the delay is never pulled, and no trip is set.
			if (pulled == null || !pulled.isAlive()) return;

			pulled.stopRiding();
			BlockPos spot = arrival(level);
			pulled.teleport(new TeleportTransition(level, Vec3.atBottomCenterOf(spot), Vec3.ZERO,
					pulled.getRandom().nextFloat() * 360f, 0f, TeleportTransition.PLACE_PORTAL_TICKET));
			pulled.setAttached(TRIP, trip);
			pulled.setAttached(TIME, 0);
			Herobrine.arrived(pulled);
			LorroVelMod.LOGGER.info("{} glitched into the dimension with no name at {}", pulled.getName().getString(), spot);

			// The name title appears 15 ticks after arrival.
			later(server, 15, () -> showName(pulled));
		});
	}

	/** Sends the glitch effect and plays its sounds. */
	static void glitch(ServerPlayer player) {
		// The effect lasts GLITCH_TICKS (50), longer than PULL_DELAY (20), so the pull happens
		// while it is still showing.
		ServerPlayNetworking.send(player, new GlitchPayload(GLITCH_TICKS));
		sound(player, SoundEvents.RESPAWN_ANCHOR_DEPLETE, player.position(), 1.0f, 0.5f);
		sound(player, SoundEvents.ENDERMAN_TELEPORT, player.position(), 0.8f, 0.5f);
		sound(player, SoundEvents.ENDER_EYE_DEATH, player.position(), 1.0f, 0.6f);
	}

	/** Plays a sound at the given spot for this player only. */
	static void sound(ServerPlayer player, Holder<SoundEvent> sound, Vec3 at, float volume, float pitch) {
		// Sent only on this player's connection, so nearby players hear nothing.
		player.connection.send(new ClientboundSoundPacket(
				sound, SoundSource.AMBIENT, at.x, at.y, at.z, volume, pitch, player.getRandom().nextLong()));
	}

	static void sound(ServerPlayer player, SoundEvent sound, Vec3 at, float volume, float pitch) {
		sound(player, Holder.direct(sound), at, volume, pitch);
	}

	/**
	 * Shows an obfuscated title and subtitle of random length in place of the dimension's name.
	 */
	private static void showName(ServerPlayer player) {
		RandomSource random = player.getRandom();
		Component title = Component.literal("x".repeat(9 + random.nextInt(6)))
				.withStyle(ChatFormatting.OBFUSCATED, ChatFormatting.WHITE);
		Component subtitle = Component.literal("x".repeat(14 + random.nextInt(10)))
				.withStyle(ChatFormatting.OBFUSCATED, ChatFormatting.GRAY);
		// Fade in 10, stay 80, fade out 25 ticks; sent before the texts so they use these timings.
		player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 80, 25));
		player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
		player.connection.send(new ClientboundSetTitleTextPacket(title));
	}

	/** Searches outward in square rings for a surface spot at y 64 or higher; falls back to (0, 100, 0). */
	public static BlockPos arrival(ServerLevel level) {
		// Samples every 8 blocks on the border of squares growing by 8 up to 512: radius 0 gives
		// one spot, radius 8 gives 8, radius 16 gives 16.
		for (int radius = 0; radius <= ARRIVAL_SEARCH; radius += 8) {
			for (int dx = -radius; dx <= radius; dx += 8) {
				for (int dz = -radius; dz <= radius; dz += 8) {
					if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;
					BlockPos spot = RiftWorlds.surface(level, dx, dz);
					if (spot != null && spot.getY() >= 64) {
						return spot;
					}
				}
			}
		}
		// Reached only when no sampled spot was at y 64 or higher; this spot is not checked.
		return new BlockPos(0, 100, 0);
	}

	/** The netherrack block of Herobrine's shrine, looked up once per level and cached. */
	public static @Nullable BlockPos shrine(ServerLevel level) {
		// Cached per level identity, so a lookup for a different level discards the cached result.
		if (shrineLevel == level) {
			return shrine;
		}
		shrineLevel = level;
		shrine = null;

		var sets = level.registryAccess().lookupOrThrow(Registries.STRUCTURE_SET);
		var structures = level.registryAccess().lookupOrThrow(Registries.STRUCTURE);
		var set = sets.getValue(SHRINE_SET);
		Structure structure = structures.getValue(SHRINE);
		if (set == null || structure == null || !(set.placement() instanceof ConcentricRingsStructurePlacement rings)) {
			return null;
		}

		// Null or empty when this level's generator has no ring positions for the set.
		List<ChunkPos> spots = level.getChunkSource().getGeneratorState().getRingPositionsFor(rings);
		if (spots == null || spots.isEmpty()) {
			return null;
		}

		ChunkPos chunk = spots.getFirst();
		// May generate the chunk up to structure starts; thanks to the cache this happens once per
		// level.
		ChunkAccess access = level.getChunk(chunk.x(), chunk.z(), ChunkStatus.STRUCTURE_STARTS);
		StructureStart start = access.getStartForStructure(structure);
		if (start != null && start.isValid()) {
			// If several shrine pieces exist, the last one wins.
			for (StructurePiece piece : start.getPieces()) {
				if (piece instanceof HerobrineShrinePiece shrinePiece) {
					shrine = shrinePiece.netherrack();
				}
			}
		}
		LorroVelMod.LOGGER.info("Herobrine's shrine is at {}", shrine);
		return shrine;
	}

	private static void checkShrine(ServerLevel level, ServerPlayer player) {
		BlockPos netherrack = shrine(level);
		if (netherrack == null) return;

		double distance = Math.sqrt(player.distanceToSqr(Vec3.atCenterOf(netherrack)));
		// Beyond 64 blocks, or with the shrine unloaded, the player neither lights nor repairs it.
		if (distance > 64 || !level.isLoaded(netherrack)) return;

		if (distance < SHRINE_RANGE && level.getBlockState(netherrack.above()).is(BlockTags.FIRE)
				&& level.getBlockState(netherrack).is(Blocks.NETHERRACK)) {
			escapeFrom(level, netherrack, player);
		} else if (player.tickCount % 40 == 0) {
			HerobrineShrinePiece.repair(level, netherrack, player);
		}
	}

	/**
	 * The shrine is lit: the fire goes out with a visual-only lightning bolt, and every trapped player
	 * within {@link #SHRINE_RANGE} sees Herobrine, then is glitched and sent home.
	 */
	private static void escapeFrom(ServerLevel level, BlockPos netherrack, ServerPlayer lighter) {
		// Putting the fire out first keeps later checks from lighting the shrine again while the
		// escapes are pending.
		level.setBlockAndUpdate(netherrack.above(), Blocks.AIR.defaultBlockState());
		LightningBolt lightning = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
		if (lightning != null) {
			lightning.setVisualOnly(true);
			lightning.snapTo(Vec3.atBottomCenterOf(netherrack.above()));
			level.addFreshEntity(lightning);
		}

		MinecraftServer server = level.getServer();
		for (ServerPlayer player : List.copyOf(level.players())) {
			// Written as "not beyond", so a player exactly at SHRINE_RANGE counts here, unlike the
			// strict check in checkShrine().
			if (isTrapped(player) && !(player.distanceToSqr(Vec3.atCenterOf(netherrack)) > SHRINE_RANGE * SHRINE_RANGE)) {
				Herobrine.sighting(level, player, 1.0f);

				UUID id = player.getUUID();
				// Herobrine is seen first; the glitch follows 30 ticks later and the trip home 20
				// after that, with state checked again at each step.
				later(server, 30, () -> {
					ServerPlayer escaping = server.getPlayerList().getPlayer(id);
					if (escaping != null && escaping.isAlive() && isTrapped(escaping)) {
						glitch(escaping);
						later(server, 20, () -> sendHome(escaping));
					}
				});
			}
		}
		LorroVelMod.LOGGER.info("{} lit Herobrine's shrine", lighter.getName().getString());
	}

	/** Sends the player back to where the trip began, or to their respawn point if that level is unavailable. */
	static void sendHome(ServerPlayer player) {
		Trip trip = player.getAttached(TRIP);
		if (trip == null || trip.state() == State.ESCAPED || !player.isAlive()) {
			return;
		}
		if (trip.state() == State.ROOM) {
			HerobrineRoom.left(player);
		}
		MinecraftServer server = player.level().getServer();
		// A home inside the dimension itself is treated as unavailable, so the player goes to
		// their respawn point instead.
		ServerLevel home = trip.home() == LEVEL ? null : server.getLevel(trip.home());

		player.stopRiding();
		if (home == null) {
			TeleportTransition respawn = player.findRespawnPositionAndUseSpawnBlock(false, TeleportTransition.DO_NOTHING);
			player.teleport(respawn);
		} else {
			player.teleport(new TeleportTransition(home, trip.homePos(), Vec3.ZERO,
					trip.homeYaw(), 0f, TeleportTransition.PLACE_PORTAL_TICKET));
		}
		// Marked escaped only after the teleport; otherwise the next tick would see a trapped
		// player outside the dimension and run Herobrine.escaped() again.
		player.setAttached(TRIP, trip.escaped());
		Herobrine.escaped(player);

		later(server, 15, () -> {
			player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 60, 30));
			player.connection.send(new ClientboundSetSubtitleTextPacket(Component.empty()));
			player.connection.send(new ClientboundSetTitleTextPacket(
					Component.translatable("lorrovel.nameless.escaped").withStyle(ChatFormatting.GRAY)));
		});
		LorroVelMod.LOGGER.info("{} got out of the dimension with no name", player.getName().getString());
	}
}
