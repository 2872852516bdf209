/*
 * Stops gravity-processed structure blocks from being placed in columns that have no ground, and
 * does so before the vanilla processor runs. It reads the surface height at the block's X and Z.
 * When that height is at or below the world's minimum Y, it returns null so the block is skipped.
 */
package com.lorrovel.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.GravityProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GravityProcessor.class)
public abstract class GravityProcessorMixin {
    /**
     * Where a column has no ground at all (its surface is at the world's bottom),
     * gravity-processed blocks are not placed.
     */
    @Inject(method = "processBlock", at = @At("HEAD"), cancellable = true)
    private void lorrovel$noGround(LevelReader level, BlockPos targetPosition, BlockPos referencePos,
            BlockPos templateRelativePos, StructureTemplate.StructureBlockInfo processedBlockInfo,
            StructurePlaceSettings settings, CallbackInfoReturnable<StructureTemplate.StructureBlockInfo> cir) {
        BlockPos pos = processedBlockInfo.pos();
        // A ServerLevel is checked with the WORLD_SURFACE heightmap, and any other LevelReader
        // with the worldgen variant WORLD_SURFACE_WG.
        Heightmap.Types heightmap = level instanceof ServerLevel
            ? Heightmap.Types.WORLD_SURFACE : Heightmap.Types.WORLD_SURFACE_WG;
        // Example: with minY -64, a completely empty column reports height -64, and -64 <= -64
        // skips the block. Any block in the column raises the height above that, so vanilla
        // gravity applies.
        if (level.getHeight(heightmap, pos.getX(), pos.getZ()) <= level.getMinY()) {
            cir.setReturnValue(null); // a null block info means "don't place"
        }
    }
}
