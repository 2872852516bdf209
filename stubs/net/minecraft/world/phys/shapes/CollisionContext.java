// Stand-in for Minecraft's CollisionContext: the real game is not available here.
package net.minecraft.world.phys.shapes;

/** Who is asking for a block's shape; the stand-in's shapes do not depend on it. */
public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {
    };

    static CollisionContext empty() {
        return EMPTY;
    }
}
