package com.lorrovel;

import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * The observatory: its loot tables, and the planet buttons that press the
 * nearby {@link StarSealBlockEntity}.
 * <p>
 * Pressing an unpowered button attached to one of the planet blocks passes that
 * planet's index to the closest star seal found near the button.
 */
public class Observatory {

	/**
	 * The planet blocks; a block's index in this list is the planet passed to the
	 * seal.
	 */
	public static final List<Block> PLANETS = List.of(Blocks.MAGMA_BLOCK, Blocks.CONCRETE.lime(), Blocks.LAPIS_BLOCK,
			Blocks.DYED_TERRACOTTA.red(), Blocks.SMOOTH_STONE, ModBlocks.CORRUPTED_STONE, Blocks.TERRACOTTA,
			Blocks.SMOOTH_SANDSTONE, Blocks.PRISMARINE_BRICKS, Blocks.CONCRETE.lightBlue(), Blocks.PACKED_ICE);

	/**
	 * The room's two chest loot tables.
	 */
	public static final ResourceKey<LootTable> FLOOR_LOOT = ResourceKey.create(Registries.LOOT_TABLE,
			LorroVelMod.id("chests/observatory"));
	public static final ResourceKey<LootTable> TOP_LOOT = ResourceKey.create(Registries.LOOT_TABLE,
			LorroVelMod.id("chests/observatory_top"));

	/** How far from a pressed button to look for the seal it unlocks. */
	private static final int SEAL_SEARCH = 5;

	public static void initialize() {
		UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
			// Runs only on the server, and spectators are ignored.
			if (!(level instanceof ServerLevel serverLevel) || player.isSpectator()) {
				return InteractionResult.PASS;
			}

			BlockPos buttonPos = hit.getBlockPos();
			BlockState button = level.getBlockState(buttonPos);
			// Only an unpowered button counts, so clicking a button that is already down does not
			// press the seal again.
			if (!button.is(BlockTags.BUTTONS) || button.getValue(ButtonBlock.POWERED)) {
				return InteractionResult.PASS;
			}

			// indexOf gives -1 when the block the button hangs on is not a planet.
			int planet = PLANETS.indexOf(level.getBlockState(buttonPos.relative(attachedTo(button))).getBlock());
			if (planet < 0) {
				return InteractionResult.PASS;
			}

			StarSealBlockEntity seal = findSeal(serverLevel, buttonPos);
			// With no seal in reach, the click does nothing beyond the normal button press.
			if (seal != null) {
				seal.press(planet, player);
			}
			// Pass so the button is still pressed as usual.
			return InteractionResult.PASS;
		});
	}

	/**
	 * A wall button faces away from its support, so its support lies in the opposite direction.
	 */
	private static Direction attachedTo(BlockState button) {
		return switch (button.getValue(FaceAttachedHorizontalDirectionalBlock.FACE)) {
			case FLOOR -> Direction.DOWN;
			case CEILING -> Direction.UP;
			case WALL -> button.getValue(FaceAttachedHorizontalDirectionalBlock.FACING).getOpposite();
		};
	}

	private static StarSealBlockEntity findSeal(ServerLevel level, BlockPos near) {
		// Scans an 11 by 5 by 11 box around the button and returns the first seal in scan order.
		// When several seals are in reach, that seal need not be the closest one.
		for (BlockPos pos : BlockPos.betweenClosed(near.offset(-SEAL_SEARCH, -2, -SEAL_SEARCH),
				near.offset(SEAL_SEARCH, 2, SEAL_SEARCH))) {
			if (level.getBlockEntity(pos) instanceof StarSealBlockEntity seal) {
				return seal;
			}
		}
		return null;
	}
}
