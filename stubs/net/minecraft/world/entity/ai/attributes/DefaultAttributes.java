// Stand-in for Minecraft's DefaultAttributes: the real game is not available here.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;

/**
 * The attribute supplier of each living entity type. Types nobody registered (the vanilla ones
 * here) get the plain monster attributes, which include every attribute a living entity reads.
 */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static AttributeSupplier fallback;

    private DefaultAttributes() {
    }

    /** Fabric's default attribute registry puts its suppliers here. */
    public static void register(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier != null) {
            return supplier;
        }
        if (fallback == null) {
            fallback = Monster.createMonsterAttributes().add(Attributes.ATTACK_SPEED).add(Attributes.FLYING_SPEED).build();
        }
        return fallback;
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }
}
