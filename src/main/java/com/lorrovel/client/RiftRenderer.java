/*
 * Turns a rift entity into one textured quad. extractRenderState snapshots openness, the return
 * flag and a fractional tick time. submit then turns the quad about the vertical axis toward the
 * camera, scales it by openness and picks one of eight stacked frames from the time. Nothing is
 * drawn while openness is zero or below, but super.submit still runs.
 */
package com.lorrovel.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.lorrovel.RiftEntity;
import com.lorrovel.LorroVelMod;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/** Draws a rift as an animated, camera-facing quad that scales with how far it is
 *  open; return rifts use their own texture. Drawn emissive-translucent at full
 *  light. */
public class RiftRenderer extends EntityRenderer<RiftEntity, RiftRenderer.State> {
	private static final Identifier TEAR = LorroVelMod.id("textures/entity/rift.png");
	private static final Identifier RETURN = LorroVelMod.id("textures/entity/rift_return.png");
	/**
	 * The texture holds FRAMES frames stacked vertically, each shown for FRAME_TICKS ticks, so one
	 * cycle lasts 16 ticks.
	 */
	private static final int FRAMES = 8;
	private static final int FRAME_TICKS = 2;

	public static class State extends EntityRenderState {
		float openness;
		boolean back;
		float time;
	}

	public RiftRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public State createRenderState() {
		return new State();
	}

	@Override
	public void extractRenderState(RiftEntity entity, State state, float partialTicks) {
		super.extractRenderState(entity, state, partialTicks);
		state.openness = entity.openness(partialTicks);
		state.back = entity.isReturn();
		// Adding partialTicks lets the animation advance between whole ticks.
		state.time = entity.tickCount + partialTicks;
	}

	@Override
	protected int getBlockLightLevel(RiftEntity entity, BlockPos pos) {
		return 15;
	}

	@Override
	public void submit(State state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
			CameraRenderState camera) {
		if (state.openness > 0.0F) {
			poseStack.pushPose();
			// atan2 of the x and z offsets gives the camera's yaw around the rift; pitch is
			// ignored, so the quad stays upright.
			float facing = (float) Mth.atan2(camera.pos.x - state.x, camera.pos.z - state.z);
			poseStack.rotate(Axis.YP.rotation(facing));

			float open = state.openness;
			// Width goes from 0 to 1.5 and height from 1.925 to 2.75; at open = 0.5 the quad is
			// 0.75 wide and 2.3375 high.
			poseStack.scale(1.5F * open, 2.75F * (0.7F + 0.3F * open), 1.0F);

			// For time 37.4: 37.4 / 2 = 18.7, truncated to 18, and 18 % 8 gives frame 2.
			int frame = (int) (state.time / FRAME_TICKS) % FRAMES;
			RenderType type = RenderTypes.entityTranslucentEmissive(state.back ? RETURN : TEAR);
			submitNodeCollector.submitCustomGeometry(poseStack, type,
					(pose, buffer) -> quad(pose, buffer, state.lightCoords, frame));
			poseStack.popPose();
		}
		super.submit(state, poseStack, submitNodeCollector, camera);
	}

	private static void quad(PoseStack.Pose pose, VertexConsumer buffer, int light, int frame) {
		// Frame 2 samples v from 0.25 to 0.375.
		float v0 = frame / (float) FRAMES;
		float v1 = (frame + 1) / (float) FRAMES;
		// The unit quad is centred on x and rises from y = 0, so it grows upward from the entity's
		// position; the bottom edge takes v1 so the frame is upright.
		vertex(buffer, pose, light, -0.5F, 0.0F, 0.0F, v1);
		vertex(buffer, pose, light, 0.5F, 0.0F, 1.0F, v1);
		vertex(buffer, pose, light, 0.5F, 1.0F, 1.0F, v0);
		vertex(buffer, pose, light, -0.5F, 1.0F, 0.0F, v0);
	}

	private static void vertex(VertexConsumer buffer, PoseStack.Pose pose, int light, float x, float y, float u,
			float v) {
		// Colour -1 is opaque white, so the texture is untinted; the normal faces +Z, the side
		// rotated toward the camera.
		buffer.addVertex(pose, x, y, 0.0F)
				.setColor(-1)
				.setUv(u, v)
				.setOverlay(OverlayTexture.NO_OVERLAY)
				.setLight(light)
				.setNormal(pose, 0.0F, 0.0F, 1.0F);
	}
}
