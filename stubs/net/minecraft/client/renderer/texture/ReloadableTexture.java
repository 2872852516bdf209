// Stand-in for Minecraft's ReloadableTexture: the real game is not available here.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import org.jspecify.annotations.Nullable;

/** A texture whose pixels are (re)loaded from the resources; the last loaded contents are kept. */
public abstract class ReloadableTexture extends AbstractTexture {
    private final Identifier resourceId;
    private @Nullable TextureContents contents;

    public ReloadableTexture(Identifier resourceId) {
        this.resourceId = resourceId;
    }

    public Identifier resourceId() {
        return resourceId;
    }

    public abstract TextureContents loadContents(ResourceManager resourceManager) throws IOException;

    public void apply(TextureContents contents) {
        this.contents = contents;
    }

    /** What was loaded last, or null before the first load. */
    public @Nullable TextureContents contents() {
        return contents;
    }
}
