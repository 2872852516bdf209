// Stand-in for Minecraft's ToastManager: the real game is not available here.
package net.minecraft.client.gui.components.toasts;

/** Shows no toast: the "now playing" toasts that would show are counted. */
public class ToastManager {
    public int nowPlayingToasts;

    public void showNowPlayingToast() {
        nowPlayingToasts++;
    }
}
