// Stand-in for Minecraft's MobCategory: the real game is not available here.
package net.minecraft.world.entity;

/** The spawn category of an entity type, with the most of it natural spawning keeps in a level. */
public enum MobCategory {
    MONSTER(70),
    CREATURE(10),
    AMBIENT(15),
    AXOLOTLS(5),
    UNDERGROUND_WATER_CREATURE(5),
    WATER_CREATURE(5),
    WATER_AMBIENT(20),
    MISC(-1);

    private final int max;

    MobCategory(int max) {
        this.max = max;
    }

    public int getMaxInstancesPerChunk() {
        return max;
    }
}
