/*
 * Exposes the private weightsBySource map of SpatialAttributeInterpolator through a
 * Mixin-generated accessor.
 */
package com.lorrovel.mixin;

import it.unimi.dsi.fastutil.objects.Reference2DoubleArrayMap;

import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraft.world.attribute.SpatialAttributeInterpolator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Access to the interpolator's per-map weights. */
@Mixin(SpatialAttributeInterpolator.class)
public interface SpatialAttributeInterpolatorAccessor {
    /**
     * Mixin generates the getter body, which returns the field's own map reference, so writing to
     * it changes the interpolator's weights.
     */
    @Accessor("weightsBySource")
    Reference2DoubleArrayMap<EnvironmentAttributeMap> lorrovel$weightsBySource();
}
