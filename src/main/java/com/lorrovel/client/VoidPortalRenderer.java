/*
 * Draws the Void portal's beam using vanilla's beacon beam drawing. extractRenderState copies
 * everything the frame needs out of the block entity into a State: the beam's strength, the scroll
 * time and the height to the top of the world. submit then draws from that State alone. Strength
 * follows half a sine wave over the beam's lifetime, and it scales the beam's height and both
 * radii together. The beam is drawn off screen and from up to 256 blocks away, since it reaches
 * far above its block.
 */
package com.lorrovel.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lorrovel.VoidPortalBlockEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The Void portal's beam: for {@link VoidPortalBlockEntity#BEAM_TICKS} after the portal is lit, a
 * beacon beam rises from it to the top of the world, swelling and fading like an end gateway's.
 */
public class VoidPortalRenderer implements BlockEntityRenderer<VoidPortalBlockEntity, VoidPortalRenderer.State> {
    /**
     * ARGB with full alpha.
     */
    private static final int COLOR = 0xFFB07CFF; // amethyst purple

    public static class State extends BlockEntityRenderState {
        /** 0 with no beam, rising to 1 halfway through the beam and back to 0. */
        float strength;
        /**
         * Scroll time for the beam texture, looping every 40 ticks.
         */
        float animationTime;
        /**
         * Blocks from the portal up to the world's highest y.
         */
        int height;
    }

    public VoidPortalRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(VoidPortalBlockEntity portal, State state, float partialTicks, Vec3 cameraPosition,
            ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(portal, state, partialTicks, cameraPosition, breakProgress);
        Level level = portal.getLevel();
        // Reset before the early return, so a state reused from an earlier frame shows no beam
        // when the portal has no level.
        state.strength = 0f;
        if (level == null) return;
        long time = level.getGameTime();
        // Ticks the beam has left, including the fraction of the current tick. With B as
        // BEAM_TICKS, left = B gives sin(π) = 0, and left = B / 2 gives sin(π / 2) = 1. Beams that
        // have ended (left ≤ 0) or whose end lies more than B ticks ahead keep strength 0.
        float left = portal.getBeamEndTime() - time - partialTicks;
        if (left > 0f && left <= VoidPortalBlockEntity.BEAM_TICKS) {
            state.strength = Mth.sin(left / VoidPortalBlockEntity.BEAM_TICKS * Mth.PI);
        }
        // floorMod keeps the time between 0 and 40 ticks, so the float stays small however long
        // the world has run.
        state.animationTime = Math.floorMod(time, 40) + partialTicks;
        // For example, a max y of 319 and a portal at y 64 give 255.
        state.height = level.getMaxY() - portal.getBlockPos().getY();
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            CameraRenderState camera) {
        if (state.strength > 0f) {
            // The beam rises as strength grows: strength 0.5 over 255 blocks gives 127. The max
            // keeps it at least one block tall while any strength remains.
            int height = Math.max(1, Mth.floor(state.strength * state.height));
            // Both radii shrink with strength, so the beam thins as well as shortens when it
            // fades.
            BeaconRenderer.submitBeaconBeam(poseStack, submitNodeCollector, BeaconRenderer.BEAM_LOCATION, 1f,
                    state.animationTime, 0, height, COLOR, 0.2f * state.strength, 0.25f * state.strength);
        }
    }

    @Override
    public boolean shouldRenderOffScreen() {
        // The beam stands far above its block, so it must still draw when the block itself is out
        // of view.
        return true;
    }

    @Override
    public int getViewDistance() {
        return 256;
    }
}
