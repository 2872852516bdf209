// Stand-in for Minecraft's CreateWorldScreen: the real game is not available here.
package net.minecraft.client.gui.screens.worldselection;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * The Create World screen. Its Create button copies the chosen game rules for the new world;
 * each world's rules are recorded in {@link #created}.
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
        addRenderableWidget(Button.builder(Component.translatable("selectWorld.create"), button -> onCreate())
                .bounds(width / 2 - 155, height - 28, 150, 20).build());
    }

    private void onCreate() {
        GameRules rules = uiState.getGameRules().copy(FeatureFlagSet.of());
        created.add(rules);
    }
}
