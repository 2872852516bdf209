// Stand-in for Minecraft's EntityEvent: the real game is not available here.
package net.minecraft.world.entity;

/** Ids of the events a level broadcasts about an entity. */
public final class EntityEvent {
    public static final byte TAMING_FAILED = 6;
    public static final byte TAMING_SUCCEEDED = 7;

    private EntityEvent() {
    }
}
