// Stand-in for Minecraft's CreateWorldScreen: the real game is not available here.
package net.minecraft.client.gui.screens.worldselection;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * The Create World screen: a game-mode button listing its modes, and a Create button that copies the chosen
 * game rules for the new world; each world's rules are recorded in {@link #created}.
 */
public class CreateWorldScreen extends Screen {
    public final List<GameRules> created = new ArrayList<>();
    private final WorldCreationUiState uiState = new WorldCreationUiState();

    public CreateWorldScreen() {
        super(Component.translatable("selectWorld.create"));
    }

    public WorldCreationUiState getUiState() {
        return uiState;
    }

    @Override
    protected void init() {
        addRenderableWidget(CycleButton.<WorldCreationUiState.SelectedGameMode>builder(WorldCreationUiState.SelectedGameMode::getDisplayName)
                .withValues(WorldCreationUiState.SelectedGameMode.SURVIVAL, WorldCreationUiState.SelectedGameMode.HARDCORE,
                        WorldCreationUiState.SelectedGameMode.CREATIVE)
                .create(width / 2 - 105, 60, 210, 20, Component.translatable("selectWorld.gameMode"),
                        (button, mode) -> uiState.setGameMode(mode)));
        addRenderableWidget(Button.builder(Component.translatable("selectWorld.create"), button -> onCreate())
                .bounds(width / 2 - 155, height - 28, 150, 20).build());
    }

    private void onCreate() {
        GameRules rules = uiState.getGameRules().copy(FeatureFlagSet.of());
        created.add(rules);
    }
}
