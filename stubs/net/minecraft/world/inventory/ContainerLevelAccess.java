// Stand-in for Minecraft's ContainerLevelAccess: the real game is not available here.
package net.minecraft.world.inventory;

/** Where in the world a menu was opened; not modelled beyond a marker. */
public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {};
}
