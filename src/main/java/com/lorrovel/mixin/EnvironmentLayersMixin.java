/*
 * Appends the mod's environment attribute layers once a level's default layers are built.
 * Void-biome sky layers are added for every level. Rift world layers are added only where
 * RiftRealms identifies the level as the Rift realms.
 */
package com.lorrovel.mixin;

import com.lorrovel.RiftRealms;
import com.lorrovel.RiftWorlds;
import com.lorrovel.VoidBiomeSkies;

import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnvironmentAttributeSystem.class)
public abstract class EnvironmentLayersMixin {
    /** Adds the mod's environment layers after a level's default ones. */
    @Inject(method = "addDefaultLayers", at = @At("TAIL"))
    private static void lorrovel$addLayers(EnvironmentAttributeSystem.Builder builder, Level level, CallbackInfo ci) {
        // There is no level check here: VoidBiomeSkies receives every level.
        VoidBiomeSkies.addSkyLayers(builder, level);
        if (RiftRealms.isRiftRealms(level)) {
            RiftWorlds.addLayers(builder);
        }
    }
}
