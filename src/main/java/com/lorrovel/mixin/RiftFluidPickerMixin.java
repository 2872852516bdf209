/*
 * Replaces the aquifer fluid picker that a chunk generator builds when its biome source is a
 * RiftBiomeSource, so Rift terrain gets its fluids from RiftFluidPicker. Every other generator
 * keeps vanilla's picker.
 */
package com.lorrovel.mixin;

import com.lorrovel.RiftBiomeSource;
import com.lorrovel.RiftFluidPicker;

import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Aquifer;
import net.minecraft.world.level.levelgen.RandomState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkGenerator.class)
public abstract class RiftFluidPickerMixin {
    /**
     * The shadow gives the mixin ChunkGenerator's own getBiomeSource, which is the only signal
     * used to tell Rift generators apart.
     */
    @Shadow
    public abstract BiomeSource getBiomeSource();

    /** The Rift realms' seas and deep lava come from their own fluid picker. */
    @Inject(method = "createFluidPicker", at = @At("HEAD"), cancellable = true)
    private void lorrovel$riftFluids(RandomState random, CallbackInfoReturnable<Aquifer.FluidPicker> cir) {
        if (this.getBiomeSource() instanceof RiftBiomeSource) {
            // A new picker is built from the RandomState on each call. Setting the return value at
            // HEAD skips vanilla's picker entirely.
            cir.setReturnValue(new RiftFluidPicker(random));
        }
    }
}
