// Stand-in for Minecraft's HitResult: the real game is not available here.
package net.minecraft.world.phys;

/** Where a ray or a projectile hit something, or missed. */
public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 getLocation() {
        return location;
    }

    public abstract Type getType();

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
