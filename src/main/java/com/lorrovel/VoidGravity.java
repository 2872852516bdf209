/*
 * Once per server tick, every online player is checked and both modifiers are set from the same
 * floaty flag, so gravity and fall distance always switch together. The modifiers are added as
 * transient and looked up by their ids, so apply changes an attribute only when the wanted and
 * present states differ.
 */
package com.lorrovel;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Players in the void, or wearing full singularity armor, get lower gravity
 * and a higher safe fall distance.
 */
public class VoidGravity {
    /**
     * With ADD_MULTIPLIED_TOTAL, -0.6 scales the final gravity to 40 percent, so a gravity of 0.08
     * becomes 0.032.
     */
    private static final AttributeModifier LOW_GRAVITY = new AttributeModifier(
        LorroVelMod.id("void_gravity"),
        -0.6,
        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
    );

    /**
     * ADD_VALUE adds 5 blocks to the base safe fall distance before any multipliers apply.
     */
    private static final AttributeModifier SOFT_LANDING = new AttributeModifier(
        LorroVelMod.id("void_soft_landing"),
        5.0,
        AttributeModifier.Operation.ADD_VALUE
    );

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (final ServerPlayer player : server.getPlayerList().getPlayers()) {
                final boolean floaty = ModDimensions.isVoid(player.level())
                    || ModItems.wearsFullSingularityArmor(player);
                apply(player, Attributes.GRAVITY, LOW_GRAVITY, floaty);
                apply(player, Attributes.SAFE_FALL_DISTANCE, SOFT_LANDING, floaty);
            }
        });
    }

    private static void apply(
        final ServerPlayer player,
        final Holder<Attribute> attribute,
        final AttributeModifier modifier,
        final boolean wanted
    ) {
        final AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;

        // Checking by id first keeps an already present modifier from being added again on later
        // ticks.
        final boolean has = instance.hasModifier(modifier.id());
        if (wanted && !has) {
            instance.addTransientModifier(modifier);
        } else if (!wanted && has) {
            instance.removeModifier(modifier.id());
        }
    }
}
