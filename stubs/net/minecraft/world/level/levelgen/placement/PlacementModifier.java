// Stand-in for Minecraft's PlacementModifier: the real game is not available here.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

/** A step of a placed feature's placement. */
public interface PlacementModifier {
    MapCodec<? extends PlacementModifier> codec();
}
