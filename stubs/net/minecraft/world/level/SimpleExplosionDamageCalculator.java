// Stand-in for Minecraft's SimpleExplosionDamageCalculator: the real game is not available here.
package net.minecraft.world.level;

import java.util.Optional;
import net.minecraft.core.HolderSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;

/** An explosion calculator with fixed settings. */
public class SimpleExplosionDamageCalculator extends ExplosionDamageCalculator {
    /**
     * This stub reads only knockbackMultiplier; Minecraft also uses the other three fields to
     * decide block and entity effects.
     */
    private final boolean explodesBlocks;
    private final boolean damagesEntities;
    private final Optional<Float> knockbackMultiplier;
    private final Optional<HolderSet<Block>> immuneBlocks;

    public SimpleExplosionDamageCalculator(boolean explodesBlocks, boolean damagesEntities,
                                           Optional<Float> knockbackMultiplier, Optional<HolderSet<Block>> immuneBlocks) {
        this.explodesBlocks = explodesBlocks;
        this.damagesEntities = damagesEntities;
        this.knockbackMultiplier = knockbackMultiplier;
        this.immuneBlocks = immuneBlocks;
    }

    @Override
    public float getKnockbackMultiplier(Entity entity) {
        return knockbackMultiplier.orElseGet(() -> super.getKnockbackMultiplier(entity));
    }
}
