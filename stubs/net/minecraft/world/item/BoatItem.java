// Stand-in for Minecraft's BoatItem: the real game is not available here.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/** Puts its boat where the player looks, on a block within reach. */
public class BoatItem extends Item {
    private final EntityType<?> entityType;

    public BoatItem(EntityType<?> entityType, Properties properties) {
        super(properties);
        this.entityType = entityType;
    }

    public EntityType<?> getEntityType() {
        return this.entityType;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Fluid.NONE lets the ray pass through water, so the boat lands on the block below; the
        // game's boat item stops at water and places the boat on the surface.
        BlockHitResult hit = level.clip(new ClipContext(player.getEyePosition(), player.getEyePosition().add(player.getViewVector(1.0F).scale(5.0)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (hit.getType() == HitResult.Type.MISS) {
            return InteractionResult.PASS;
        }
        Entity boat = entityType.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        boat.setPos(hit.getLocation());
        level.addFreshEntity(boat);
        player.getItemInHand(hand).consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
