// Stand-in for Minecraft's GameRuleCategory: the real game is not available here.
package net.minecraft.world.level.gamerules;

/** The group a game rule is listed under. */
public enum GameRuleCategory {
    PLAYER,
    UPDATES
}
