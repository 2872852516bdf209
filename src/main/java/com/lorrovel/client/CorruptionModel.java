package com.lorrovel.client;

import com.lorrovel.ModBlocks;
import com.lorrovel.LorroVelMod;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.wrapper.WrapperBlockStateModel;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.MutableQuadView;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.client.renderer.v1.sprite.SpriteFinder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Wraps the models of corrupted blocks so that faces using the corruption texture show the part of it
 * that belongs to the block's position, tiling the texture across 8x8x8 blocks.
 */
public class CorruptionModel extends WrapperBlockStateModel {

	public static final Identifier TEXTURE = LorroVelMod.id("block/corruption");

	private static final int BLOCKS = 8;

	private CorruptionModel(BlockStateModel wrapped) {
		super(wrapped);
	}

	public static void initialize() {
		// Only corrupted blocks are wrapped; other models pass through unchanged.
		ModelLoadingPlugin.register(context -> context.modifyBlockModelAfterBake().register((model, settings) ->
				ModBlocks.isCorrupted(settings.state().getBlock()) ? new CorruptionModel(model) : model
		));
	}

	@Override
	public void emitQuads(QuadEmitter output, BlockAndTintGetter blockView, BlockPos pos, BlockState state, RandomSource random, Predicate<@Nullable Direction> cullTest) {
		SpriteFinder sprites = Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS).spriteFinder();
		// Remaps the UVs of quads that use the corruption texture.
		output.pushTransform(quad -> {
			// Found by the quad's UVs, so this must come before they are remapped.
			TextureAtlasSprite sprite = sprites.find(quad);
			if (sprite.contents().name().equals(TEXTURE)) {
				placeOnPicture(quad, sprite, pos);
			}
			// Returning true keeps every quad, remapped or not.
			return true;
		});
		super.emitQuads(output, blockView, pos, state, random, cullTest);
		// Pairs with pushTransform so the remap does not reach later models.
		output.popTransform();
	}

	/**
	 * The UVs depend on the block's position within the tile, so the position within the tile is part of
	 * the key.
	 */
	@Override
	public @Nullable Object createGeometryKey(BlockAndTintGetter blockView, BlockPos pos, BlockState state, RandomSource random) {
		@Nullable Object wrapped = super.createGeometryKey(blockView, pos, state, random);
		// floorMod keeps negative coordinates in 0..7, e.g. x = −1 gives 7, so blocks at different
		// places in the tile never share cached geometry. Without a wrapped key there is none.
		return wrapped == null ? null : new GeometryKey(
				wrapped, Math.floorMod(pos.getX(), BLOCKS), Math.floorMod(pos.getY(), BLOCKS), Math.floorMod(pos.getZ(), BLOCKS)
		);
	}

	private record GeometryKey(Object wrapped, int x, int y, int z) {
	}

	// ---------------------------------------------------------------------
	// The picture
	// ---------------------------------------------------------------------

	/**
	 * Replaces the quad's UVs with the part of the texture at the block's position. Faces along Y use x
	 * and z, faces along Z use x and height, faces along X use z and height.
	 */
	private static void placeOnPicture(MutableQuadView quad, TextureAtlasSprite sprite, BlockPos pos) {
		int east = Math.floorMod(pos.getX(), BLOCKS);
		int south = Math.floorMod(pos.getZ(), BLOCKS);
		// Counted downwards, so the texture's top is at the top of the tile.
		int upright = Math.floorMod(-pos.getY() - 1, BLOCKS);

		Direction.Axis facing = quad.lightFace().getAxis();
		for (int i = 0; i < 4; i++) {
			float lengthwise, lateral;
			switch (facing) {
				case Y -> {
					lengthwise = east + quad.x(i);
					lateral = south + quad.z(i);
				}
				case Z -> {
					lengthwise = east + quad.x(i);
					// Vertex height runs 0 to 1, so the block's top edge maps to the smaller V.
					lateral = upright + 1 - quad.y(i);
				}
				// Faces along X.
				default -> {
					lengthwise = south + quad.z(i);
					lateral = upright + 1 - quad.y(i);
				}
			}
			// Fractions of the sprite, e.g. east 3 with vertex x 0.5 gives 3.5 / 8 = 0.4375.
			quad.uv(i, sprite.getU(lengthwise / BLOCKS), sprite.getV(lateral / BLOCKS));
		}
		// Only remapped quads are moved to the cutout layer.
		quad.chunkLayer(ChunkSectionLayer.CUTOUT);
	}
}
