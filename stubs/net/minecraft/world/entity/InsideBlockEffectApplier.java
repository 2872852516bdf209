// Stand-in for Minecraft's InsideBlockEffectApplier: the real game is not available here.
package net.minecraft.world.entity;

/** Collects what the blocks an entity is inside do to it; nothing here needs it. */
public interface InsideBlockEffectApplier {
    InsideBlockEffectApplier NOOP = new InsideBlockEffectApplier() {
    };
}
