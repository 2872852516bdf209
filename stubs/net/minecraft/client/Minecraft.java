// Stand-in for Minecraft's Minecraft: the real game is not available here.
package net.minecraft.client;

import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.AtlasManager;
import net.minecraft.client.resources.model.EquipmentAssetManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.data.AtlasIds;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.Music;
import org.jspecify.annotations.Nullable;

/**
 * The client, without a window: its options, GUI, managers, and the level and player that a test sets.
 * {@link #tick} runs the client tick events; {@link #reloadResourcePacks} stitches the atlases, bakes the
 * models and runs the reload listeners; {@code gameRenderer.render} draws a frame.
 */
public class Minecraft {
    /** The size of the GUI in scaled pixels, as with a 854x480 window at GUI scale 2. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    private static @Nullable Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public @Nullable ClientLevel level;
    public @Nullable LocalPlayer player;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final PackRepository resourcePackRepository = new PackRepository();
    private ResourceManager resourceManager = new MultiPackResourceManager(PackType.CLIENT_RESOURCES);
    private final TextureManager textureManager = new TextureManager(resourceManager);
    private final AtlasManager atlasManager = new AtlasManager();
    private final ModelManager modelManager = new ModelManager();
    private final EquipmentAssetManager equipmentModels = new EquipmentAssetManager();
    public final LevelRenderer levelRenderer = new LevelRenderer(this);
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager(this);
    private final ToastManager toastManager = new ToastManager();
    private DeltaTracker deltaTracker = DeltaTracker.ZERO;
    private @Nullable MinecraftServer singleplayerServer;

    public Minecraft() {
        instance = this;
    }

    /**
     * Unlike the game, where getInstance only returns the client already constructed, this stub
     * makes one on first use; each constructor call also replaces the stored instance.
     */
    public static Minecraft getInstance() {
        if (instance == null) {
            new Minecraft();
        }
        return instance;
    }

    /**
     * The game's client tick also updates the screen, level and player, but this stub only ticks
     * the music and fires the end-of-tick event.
     */
    public void tick() {
        musicManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void setScreen(@Nullable Screen screen) {
        gui.setScreen(screen);
        if (screen != null) {
            // Screens are always laid out at the fixed 427x240 GUI size, not at the window's
            // scaled size as in the game.
            screen.init(GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** The music that fits what the player is doing; none here unless a mod says otherwise. */
    public @Nullable Music getSituationalMusic() {
        return null;
    }

    public float getMusicVolume() {
        return 1.0F;
    }

    /**
     * Stitches the atlases, reads the equipment assets, bakes the block and item models and remakes the level's renderers, then runs every client
     * reload listener on the current resources, in registration order.
     */
    public CompletableFuture<Void> reloadResourcePacks() {
        // Unlike the game, which reads the packs again and reloads on background executors, this
        // stub reloads the current resource manager on the calling thread, since every executor
        // passed to the listeners is Runnable::run.
        atlasManager.reload(resourceManager);
        equipmentModels.reload(resourceManager);
        modelManager.reload(resourceManager, atlasManager.getAtlasOrThrow(AtlasIds.BLOCKS),
                atlasManager.getAtlasOrThrow(AtlasIds.ITEMS));
        levelRenderer.onResourceManagerReload();
        PreparableReloadListener.SharedState state = new PreparableReloadListener.SharedState(resourceManager);
        CompletableFuture<Void> all = CompletableFuture.completedFuture(null);
        for (PreparableReloadListener listener : ResourceLoader.get(PackType.CLIENT_RESOURCES).reloadListeners().values()) {
            all = all.thenCompose(done -> listener.reload(state, Runnable::run, CompletableFuture::completedFuture, Runnable::run));
        }
        return all;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /**
     * This stays DeltaTracker.ZERO, because nothing in this stub advances it as the game's timer
     * does.
     */
    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    public PackRepository getResourcePackRepository() {
        return resourcePackRepository;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public AtlasManager getAtlasManager() {
        return atlasManager;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public EquipmentAssetManager getEquipmentModels() {
        return equipmentModels;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    public ToastManager getToastManager() {
        return toastManager;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    public EntityModelSet getEntityModels() {
        return EntityModelSet.vanilla();
    }

    public @Nullable MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void setSingleplayerServer(@Nullable MinecraftServer server) {
        this.singleplayerServer = server;
    }
}
