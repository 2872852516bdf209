// Stand-in for Minecraft's WorldCreationUiState: the real game is not available here.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.gamerules.GameRules;

/** What the Create World screen has chosen so far: the game mode and the game rules. */
public class WorldCreationUiState {
    private SelectedGameMode gameMode = SelectedGameMode.SURVIVAL;
    private final GameRules gameRules = new GameRules();

    public SelectedGameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(SelectedGameMode gameMode) {
        this.gameMode = gameMode;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    /** The game modes offered, each with the game type the world starts in. */
    public enum SelectedGameMode {
        SURVIVAL("survival", GameType.SURVIVAL),
        HARDCORE("hardcore", GameType.SURVIVAL),
        CREATIVE("creative", GameType.CREATIVE);

        public final GameType gameType;
        private final Component displayName;

        SelectedGameMode(String name, GameType gameType) {
            this.gameType = gameType;
            this.displayName = Component.translatable("selectWorld.gameMode." + name);
        }

        public Component getDisplayName() {
            return displayName;
        }
    }
}
