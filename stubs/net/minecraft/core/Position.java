// Stand-in for Minecraft's Position: the real game is not available here.
package net.minecraft.core;

/** Something with three double coordinates (Vec3). */
public interface Position {
    double x();

    double y();

    double z();
}
