// Stand-in for Minecraft's EntityDataSerializers: the real game is not available here.
package net.minecraft.network.syncher;

/** The kinds of synced entity fields. */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Long> LONG = new EntityDataSerializer<>() { };

    private EntityDataSerializers() {
    }
}
