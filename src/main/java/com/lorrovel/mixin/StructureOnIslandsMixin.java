package com.lorrovel.mixin;

import com.lorrovel.LorroVelMod;
import com.lorrovel.ModWorldgen;
import com.lorrovel.RiftBiomeSource;
import com.lorrovel.RiftRealms;
import com.lorrovel.SkyIslands;
import com.lorrovel.VoidBiomeSource;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Structure.class)
public abstract class StructureOnIslandsMixin {
    /**
     * Restricts structure placement in Void and Rift worlds. In the Rift, our own structures
     * never generate through here and others only where RiftRealms allows them. In the Void,
     * other mods' and vanilla structures only generate on good sky-island land, and never
     * those tagged as not on sky islands.
     */
    @Inject(method = "findValidGenerationPoint", at = @At("HEAD"), cancellable = true)
    private void lorrovel$onIslands(Structure.GenerationContext context,
            CallbackInfoReturnable<Optional<Structure.GenerationStub>> cir) {
        boolean voidIslands = context.biomeSource() instanceof VoidBiomeSource;
        boolean rift = context.biomeSource() instanceof RiftBiomeSource;
        // Every other biome source keeps vanilla placement.
        if (!voidIslands && !rift) {
            return;
        }
        Structure self = (Structure) (Object) this;
        // Wrapping the instance as a registry holder gives access to its key and tags.
        Holder<Structure> holder = context.registryAccess().lookupOrThrow(Registries.STRUCTURE)
            .wrapAsHolder(self);
        // A structure with no registry key counts as not ours.
        boolean ours = holder.unwrapKey().map(key -> key.identifier().getNamespace().equals(LorroVelMod.MOD_ID))
            .orElse(false);
        // Only the chunk's middle column is tested, whatever the structure's size. Example: chunk
        // (2, -1) tests x = 40, z = -8.
        int x = context.chunkPos().getMiddleBlockX();
        int z = context.chunkPos().getMiddleBlockZ();
        if (rift) {
            // In the Rift, the sky-island tag is handed to RiftRealms as an input rather than
            // rejecting outright.
            if (ours || !RiftRealms.allowsStructure(context.randomState(),
                    holder.is(ModWorldgen.NOT_ON_SKY_ISLANDS), x, z)) {
                cir.setReturnValue(Optional.empty());
            }
        } else if (!ours && (holder.is(ModWorldgen.NOT_ON_SKY_ISLANDS)
                || !SkyIslands.isGoodLand(SkyIslands.noises(context.randomState()), x, z))) {
            cir.setReturnValue(Optional.empty());
        }
    }
}
