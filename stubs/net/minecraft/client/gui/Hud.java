// Stand-in for Minecraft's Hud: the real game is not available here.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.BossHealthOverlay;

/** The in-game overlay: here only the boss bars. */
public class Hud {
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();

    public BossHealthOverlay getBossOverlay() {
        return bossOverlay;
    }
}
