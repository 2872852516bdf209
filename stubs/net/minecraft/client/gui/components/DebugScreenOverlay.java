// Stand-in for Minecraft's DebugScreenOverlay: the real game is not available here.
package net.minecraft.client.gui.components;

/** The debug screen, hidden until toggled. */
public class DebugScreenOverlay {
    private boolean shown;

    public boolean showDebugScreen() {
        return shown;
    }

    public void toggleOverlay() {
        shown = !shown;
    }
}
