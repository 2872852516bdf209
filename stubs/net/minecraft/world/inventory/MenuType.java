// Stand-in for Minecraft's MenuType: the real game is not available here.
package net.minecraft.world.inventory;

/** The kind of a container menu. */
public final class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<AnvilMenu> ANVIL = new MenuType<>();
}
