// Stand-in for Minecraft's PackType: the real game is not available here.
package net.minecraft.server.packs;

/** Whether a pack holds the client's resources or the server's data. */
public enum PackType {
    CLIENT_RESOURCES,
    SERVER_DATA
}
