// Stand-in for Minecraft's SwingAnimation: the real game is not available here.
package net.minecraft.world.item.component;

/** How long an arm swing lasts, in ticks. */
public record SwingAnimation(int duration) {
    public static final SwingAnimation DEFAULT = new SwingAnimation(6);
}
