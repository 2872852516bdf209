// Stand-in for Minecraft's AbstractClientPlayer: the real game is not available here.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** A player as the client sees it. */
public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    /** The factor on the field of view: narrowed while scoping, otherwise unchanged. */
    public float getFieldOfViewModifier() {
        return isScoping() ? 0.1F : 1.0F;
    }
}
