// Stand-in for Minecraft's MultiPlayerGameMode: the real game is not available here.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;

/** What the client's player does with its hands: using a block, in the client's level. */
public class MultiPlayerGameMode {
    /** Fabric's UseBlockCallback, then the block with an empty hand. */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hitResult) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, player.level(), hand, hitResult);
        if (result != InteractionResult.PASS) {
            return result;
        }
        return player.level().getBlockState(hitResult.getBlockPos()).useWithoutItem(player.level(), player, hitResult);
    }
}
