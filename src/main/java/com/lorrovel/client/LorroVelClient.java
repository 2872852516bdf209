/*
 * Runs once at client start and sets up everything the client needs, in a fixed order. It first
 * calls each client helper's initialize hook, then registers the custom atlas sprite sources by
 * id, then registers the model layers with the methods that build them. After that it binds a
 * renderer factory to each entity type and to the Void portal's block entity, and finally fills in
 * the keypad block's screen hook. The boat renderers bake the boat layers declared here, so those
 * layers have to be registered under the same locations. HerobrineRenderer is the one renderer
 * defined in this file.
 */
package com.lorrovel.client;

import com.lorrovel.HerobrineEntity;
import com.lorrovel.KeypadBlock;
import com.lorrovel.LorroVelMod;
import com.lorrovel.ModBlocks;
import com.lorrovel.ModEntities;
import com.lorrovel.ResverdSpirit;
import com.lorrovel.ResverdWood;
import com.lorrovel.RidgedWood;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.AtlasSourceRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.object.boat.BoatModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.WindChargeRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/**
 * The mod's client start: the client looks and hooks, the sprite sources, the model layers and
 * renderers of every entity of the mod, the Void portal's beam and the keypad's screen.
 */
public class LorroVelClient implements ClientModInitializer {
    // Boat model layers; BoatRenderer takes the texture from the layer's name (textures/entity/boat/ridged.png ...).
    private static final ModelLayerLocation RIDGED_BOAT = new ModelLayerLocation(LorroVelMod.id("boat/ridged"), "main");
    /**
     * Each chest boat has its own layer so it can bake the chest boat mesh; the id mirrors the
     * plain boat's under "chest_boat/".
     */
    private static final ModelLayerLocation RIDGED_CHEST_BOAT = new ModelLayerLocation(LorroVelMod.id("chest_boat/ridged"), "main");
    private static final ModelLayerLocation RESVERD_BOAT = new ModelLayerLocation(LorroVelMod.id("boat/resverd"), "main");
    private static final ModelLayerLocation RESVERD_CHEST_BOAT = new ModelLayerLocation(LorroVelMod.id("chest_boat/resverd"), "main");

    @Override
    public void onInitializeClient() {
        // Some of these hooks only load their class so its static registrations run.
        // SingularityArmorRendering's, for one, is empty and only loads the class so its pipelines
        // register now rather than on first use.
        AlphaLook.initialize();
        AstralView.initialize();
        BlackHolePlanets.initialize();
        BlackHoleSun.initialize();
        CorruptionModel.initialize();
        GlitchSky.initialize();
        GlitchedTextures.initialize();
        NamelessGlitch.initialize();
        SingularityArmorRendering.initialize();
        SingularityHelmet.initialize();
        SingularityToolRendering.initialize();

        // Each id is the type that an atlas's sprite source entry names; the paired codec decodes
        // that entry into the source that makes the sprites when the atlas loads.
        AtlasSourceRegistry.register(LorroVelMod.id("alpha_blocks"), AlphaBlockSprites.MAP_CODEC);
        AtlasSourceRegistry.register(LorroVelMod.id("astral_spyglass"), AstralSpyglassSprites.MAP_CODEC);
        AtlasSourceRegistry.register(LorroVelMod.id("corrupted_hearts"), CorruptedHeartSprites.MAP_CODEC);
        AtlasSourceRegistry.register(LorroVelMod.id("glitched_spawn_eggs"), GlitchedSpawnEggSprites.MAP_CODEC);
        AtlasSourceRegistry.register(LorroVelMod.id("singularity_helmet"), SingularityHelmet.Icon.MAP_CODEC);
        AtlasSourceRegistry.register(LorroVelMod.id("singularity_tools"), SingularityToolSprites.MAP_CODEC);

        // Each layer location is paired with the method that builds its mesh; a renderer that
        // bakes a location missing here has nothing to bake.
        EntityModelLayerRegistry.registerModelLayer(GlitchModel.LAYER, GlitchModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(GlitchModel.KING_LAYER, GlitchModel::createKingLayer);
        EntityModelLayerRegistry.registerModelLayer(GlitchGaleModel.LAYER, GlitchGaleModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(GlitchGaleModel.WIND_LAYER, GlitchGaleModel::createWindLayer);
        EntityModelLayerRegistry.registerModelLayer(ResverdSpiritModel.LAYER, ResverdSpiritModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(ResverdSpiritModel.AURA_LAYER, ResverdSpiritModel::createAuraLayer);
        EntityModelLayerRegistry.registerModelLayer(GlitchHeadModel.LAYER, GlitchHeadModel::createLayer);
        // Both woods reuse vanilla's boat and chest boat meshes; only the layer ids differ, and
        // BoatRenderer reads the texture from them.
        EntityModelLayerRegistry.registerModelLayer(RIDGED_BOAT, BoatModel::createBoatModel);
        EntityModelLayerRegistry.registerModelLayer(RIDGED_CHEST_BOAT, BoatModel::createChestBoatModel);
        EntityModelLayerRegistry.registerModelLayer(RESVERD_BOAT, BoatModel::createBoatModel);
        EntityModelLayerRegistry.registerModelLayer(RESVERD_CHEST_BOAT, BoatModel::createChestBoatModel);

        // Renderer constructors are passed as factories that are called later with a context, so
        // no renderer is built here.
        EntityRendererRegistry.register(ModEntities.GLITCH, GlitchRenderer::new);
        EntityRendererRegistry.register(ModEntities.GLITCH_KING, GlitchKingRenderer::new);
        EntityRendererRegistry.register(ModEntities.GLITCH_GALE, GlitchGaleRenderer::new);
        EntityRendererRegistry.register(ModEntities.RIFT, RiftRenderer::new);
        EntityRendererRegistry.register(ResverdSpirit.TYPE, ResverdSpiritRenderer::new);
        EntityRendererRegistry.register(ModEntities.HEROBRINE, HerobrineRenderer::new);
        // The balls show only by their trail particles.
        EntityRendererRegistry.register(ModEntities.ICE_BALL, NoopRenderer::new);
        EntityRendererRegistry.register(ModEntities.GLITCH_BALL, NoopRenderer::new);
        // Both charge entities reuse vanilla's wind charge renderer unchanged.
        EntityRendererRegistry.register(ModEntities.GLITCH_CHARGE, WindChargeRenderer::new);
        EntityRendererRegistry.register(ModEntities.GLITCH_GALE_CHARGE, WindChargeRenderer::new);
        // BoatRenderer takes the layer location as an argument, so each boat type gets a lambda
        // that captures its own constant.
        EntityRendererRegistry.register(RidgedWood.BOAT, context -> new BoatRenderer(context, RIDGED_BOAT));
        EntityRendererRegistry.register(RidgedWood.CHEST_BOAT, context -> new BoatRenderer(context, RIDGED_CHEST_BOAT));
        EntityRendererRegistry.register(ResverdWood.BOAT, context -> new BoatRenderer(context, RESVERD_BOAT));
        EntityRendererRegistry.register(ResverdWood.CHEST_BOAT, context -> new BoatRenderer(context, RESVERD_CHEST_BOAT));

        BlockEntityRenderers.register(ModBlocks.VOID_PORTAL_BLOCK_ENTITY, VoidPortalRenderer::new);

        // KeypadBlock's static openScreen hook is set to a function of a block position that shows
        // a KeypadScreen for that position.
        KeypadBlock.openScreen = pos -> Minecraft.getInstance().setScreen(new KeypadScreen(pos));
    }

    /** Herobrine: a player-shaped mob in the skin and white eyes that AlphaLook makes from Steve's. */
    private static class HerobrineRenderer
            extends HumanoidMobRenderer<HerobrineEntity, HumanoidRenderState, HumanoidModel<HumanoidRenderState>> {
        /**
         * Built once and shared by every Herobrine.
         */
        private static final RenderType EYES = RenderTypes.eyes(AlphaLook.HEROBRINE_EYES);

        HerobrineRenderer(EntityRendererProvider.Context context) {
            // Baked from vanilla's player layer, so the body has a player's shape; 0.5f is the
            // shadow radius.
            super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5f);
            // An anonymous EyesLayer whose only change is the render type, so the eyes are drawn
            // over the body with AlphaLook's eye texture.
            this.addLayer(new EyesLayer<>(this) {
                @Override
                public RenderType renderType() {
                    return EYES;
                }
            });
        }

        @Override
        public HumanoidRenderState createRenderState() {
            return new HumanoidRenderState();
        }

        @Override
        public Identifier getTextureLocation(HumanoidRenderState state) {
            return AlphaLook.HEROBRINE;
        }
    }
}
