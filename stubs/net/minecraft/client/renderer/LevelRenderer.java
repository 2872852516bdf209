// Stand-in for Minecraft's LevelRenderer: the real game is not available here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.MutableQuadView;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadTransform;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.entity.CowRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.data.AtlasIds;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the level: the sky, then the blocks within 16 of the player through their models (their quads are
 * recorded), the block entities there and the other entities (the player too, seen from a third person)
 * through their renderers.
 */
public class LevelRenderer {
    private final Minecraft minecraft;
    private final List<BlockQuad> blockQuads = new ArrayList<>();
    private SkyRenderer skyRenderer;
    private final Map<EntityType<?>, EntityRenderer<?, ?>> entityRenderers = new HashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> blockEntityRenderers = new HashMap<>();

    public LevelRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Makes the sky and the renderers again from the new atlases and models: the game's own cow's and player's, then the mods'. */
    public void onResourceManagerReload() {
        if (skyRenderer != null) {
            skyRenderer.close();
        }
        skyRenderer = new SkyRenderer(minecraft.getAtlasManager().getAtlasOrThrow(AtlasIds.CELESTIALS));
        EntityModelSet models = minecraft.getEntityModels();
        entityRenderers.put(EntityTypes.COW, new CowRenderer(new EntityRendererProvider.Context(models)));
        entityRenderers.put(EntityTypes.PLAYER, new AvatarRenderer(new EntityRendererProvider.Context(models)));
        EntityRendererRegistry.PROVIDERS.forEach((type, provider) ->
                entityRenderers.put(type, provider.create(new EntityRendererProvider.Context(models))));
        BlockEntityRenderers.PROVIDERS.forEach((type, provider) ->
                blockEntityRenderers.put(type, provider.create(new BlockEntityRendererProvider.Context(models))));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderLevel(DeltaTracker deltaTracker, SubmitNodeCollector submitNodeCollector) {
        ClientLevel level = minecraft.level;
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);
        // The sky gets no fog and a default state here, unlike Minecraft, which extracts the sky
        // state from the level's time and weather each frame.
        skyRenderer.render(null, new SkyRenderState());
        CameraRenderState camera = new CameraRenderState();
        camera.pos = minecraft.player.getEyePosition();
        PoseStack poseStack = new PoseStack();
        blockQuads.clear();
        BlockPos centre = minecraft.player.blockPosition();
        // Every frame visits each block within 16 of the player, unlike Minecraft, which builds
        // chunk section meshes out to the render distance and reuses them.
        for (BlockPos pos : BlockPos.betweenClosed(centre.offset(-16, -16, -16), centre.offset(16, 16, 16))) {
            BlockState state = level.getBlockState(pos);
            BlockStateModel model = minecraft.getModelManager().getBlockModel(state);
            if (model != null) {
                // The cull test never culls, so faces hidden by neighbouring blocks are recorded
                // too, unlike in Minecraft's chunk building.
                model.emitQuads(new Emitter(pos), level, pos, state, level.random, face -> false);
            }
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity != null && blockEntityRenderers.get(blockEntity.getType()) instanceof BlockEntityRenderer renderer) {
                BlockEntityRenderState blockState = renderer.createRenderState();
                renderer.extractRenderState(blockEntity, blockState, partialTick, camera.pos, null);
                renderer.submit(blockState, poseStack, submitNodeCollector, camera);
            }
        }
        for (Entity entity : level.entitiesForRendering()) {
            if ((entity != minecraft.player || !minecraft.options.getCameraType().isFirstPerson())
                    && entityRenderers.get(entity.getType()) instanceof EntityRenderer renderer) {
                renderer.submit(renderer.createRenderState(entity, partialTick), poseStack, submitNodeCollector, camera);
            }
        }
    }

    /** The block quads of the last frame, in the order they were drawn. */
    public List<BlockQuad> blockQuads() {
        return blockQuads;
    }

    /** A block model's quad as drawn: its block, face, the u and v of its four corners, and its chunk layer. */
    public record BlockQuad(BlockPos pos, Direction face, float[] u, float[] v, ChunkSectionLayer layer) {
    }

    /** Takes a block's quads one by one, runs each through the pushed transforms and records those kept. */
    private class Emitter implements QuadEmitter {
        private final BlockPos pos;
        private final Deque<QuadTransform> transforms = new ArrayDeque<>();
        private final float[][] xyz = new float[4][3];
        private final float[] u = new float[4];
        private final float[] v = new float[4];
        private Direction face = Direction.UP;
        private ChunkSectionLayer layer = ChunkSectionLayer.SOLID;

        Emitter(BlockPos pos) {
            this.pos = pos;
        }

        @Override
        public float x(int vertexIndex) {
            return xyz[vertexIndex][0];
        }

        @Override
        public float y(int vertexIndex) {
            return xyz[vertexIndex][1];
        }

        @Override
        public float z(int vertexIndex) {
            return xyz[vertexIndex][2];
        }

        @Override
        public float u(int vertexIndex) {
            return u[vertexIndex];
        }

        @Override
        public float v(int vertexIndex) {
            return v[vertexIndex];
        }

        @Override
        public Direction lightFace() {
            return face;
        }

        @Override
        public MutableQuadView pos(int vertexIndex, float x, float y, float z) {
            xyz[vertexIndex] = new float[] {x, y, z};
            return this;
        }

        @Override
        public MutableQuadView nominalFace(Direction face) {
            this.face = face;
            return this;
        }

        @Override
        public MutableQuadView uv(int vertexIndex, float u, float v) {
            this.u[vertexIndex] = u;
            this.v[vertexIndex] = v;
            return this;
        }

        @Override
        public MutableQuadView chunkLayer(ChunkSectionLayer layer) {
            this.layer = layer;
            return this;
        }

        @Override
        public void pushTransform(QuadTransform transform) {
            transforms.push(transform);
        }

        @Override
        public void popTransform() {
            transforms.pop();
        }

        @Override
        public QuadEmitter emit() {
            if (transforms.stream().allMatch(transform -> transform.transform(this))) {
                blockQuads.add(new BlockQuad(pos, face, u.clone(), v.clone(), layer));
            }
            // Only the chunk layer goes back to its default after each quad here; Fabric's emitter
            // resets all quad data after emit, so in this stub positions, u, v and face carry over
            // to the next quad.
            layer = ChunkSectionLayer.SOLID;
            return this;
        }
    }
}
