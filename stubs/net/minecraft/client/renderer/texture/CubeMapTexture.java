// Stand-in for Minecraft's CubeMapTexture: the real game is not available here.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

/** The six faces of a cube map, stacked in one picture. */
public abstract class CubeMapTexture extends ReloadableTexture {
    public CubeMapTexture(Identifier location) {
        super(location);
    }
}
