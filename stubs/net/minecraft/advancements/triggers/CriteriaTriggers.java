// Stand-in for Minecraft's CriteriaTriggers: the real game is not available here.
package net.minecraft.advancements.triggers;

public final class CriteriaTriggers {
    public static final ItemUsedOnLocationTrigger ITEM_USED_ON_BLOCK = new ItemUsedOnLocationTrigger();

    private CriteriaTriggers() {
    }
}
