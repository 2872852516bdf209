// Stand-in for Minecraft's BlockPlaceContext: the real game is not available here.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/** A block about to be placed: who places it, with what, against which face. */
public class BlockPlaceContext {
    private final Level level;
    private final @Nullable Player player;
    private final InteractionHand hand;
    private final ItemStack itemStack;
    private final BlockHitResult hitResult;

    public BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemStack,
            BlockHitResult hitResult) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.itemStack = itemStack;
        this.hitResult = hitResult;
    }

    public Level getLevel() {
        return this.level;
    }

    public @Nullable Player getPlayer() {
        return this.player;
    }

    public InteractionHand getHand() {
        return this.hand;
    }

    public ItemStack getItemInHand() {
        return this.itemStack;
    }

    /** The position the block goes to: next to the clicked face. */
    public BlockPos getClickedPos() {
        return this.hitResult.getBlockPos().relative(this.hitResult.getDirection());
    }

    public Direction getClickedFace() {
        return this.hitResult.getDirection();
    }

    /** The horizontal direction the placer faces (north without a placer). */
    public Direction getHorizontalDirection() {
        return this.player == null ? Direction.NORTH : this.player.getDirection();
    }
}
