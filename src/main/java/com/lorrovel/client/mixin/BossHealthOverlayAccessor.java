/*
 * Gives mod code access to the boss bar map that BossHealthOverlay holds, keyed by each bar's
 * UUID.
 */
package com.lorrovel.client.mixin;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the boss bars the overlay currently keeps. */
@Mixin(BossHealthOverlay.class)
public interface BossHealthOverlayAccessor {
    /**
     * Returns the field's own map object, so it reflects the overlay's later additions and
     * removals.
     */
    @Accessor("events")
    Map<UUID, LerpingBossEvent> lorrovel$events();
}
