/*
 * Cancels placement of a jigsaw pool piece in the Void when its bounding box reaches too close to
 * the world's bottom. It does this at the head of place, before any of the piece's blocks are
 * written.
 */
package com.lorrovel.mixin;

import com.lorrovel.ModDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PoolElementStructurePiece.class)
public abstract class PoolPieceOnIslandsMixin extends StructurePiece {
    /**
     * Present only to satisfy the StructurePiece superclass, so the injector can read the
     * inherited boundingBox as this.boundingBox.
     */
    protected PoolPieceOnIslandsMixin(StructurePieceType type, int genDepth, BoundingBox boundingBox) {
        super(type, genDepth, boundingBox);
    }

    /** In the Void, pool pieces reaching down to within 8 blocks of the world's bottom
        are not placed. */
    @Inject(method = "place", at = @At("HEAD"), cancellable = true)
    private void lorrovel$notAtTheBottom(WorldGenLevel level, StructureManager structureManager,
            ChunkGenerator generator, RandomSource random, BoundingBox chunkBB, BlockPos referencePos,
            boolean keepJigsaws, CallbackInfo ci) {
        // Example: with minY -64 the cutoff is -56, so a piece whose box starts at -57 is
        // cancelled and one starting at -56 is placed. The Y test comes first, so the dimension
        // lookup only runs for low pieces.
        if (this.boundingBox.minY() < level.getMinY() + 8 && level.getLevel().dimension() == ModDimensions.THE_VOID) {
            ci.cancel();
        }
    }
}
