// Stand-in for Minecraft's TextureAtlas: the real game is not available here.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.renderer.v1.sprite.SpriteFinder;
import net.minecraft.client.resources.metadata.animation.FrameSize;
import net.minecraft.resources.Identifier;

/**
 * Sprites laid side by side on one texture. upload places the given sprites in a row; an unknown
 * sprite name gives the missing sprite (minecraft:missingno).
 */
public class TextureAtlas extends AbstractTexture {
    public static final Identifier LOCATION_ITEMS = Identifier.withDefaultNamespace("textures/atlas/items.png");
    private static final Identifier MISSING = Identifier.withDefaultNamespace("missingno");

    private final Identifier location;
    private final Map<Identifier, TextureAtlasSprite> sprites = new LinkedHashMap<>();
    private TextureAtlasSprite missing;

    public TextureAtlas(Identifier location) {
        this.location = location;
        upload(List.of());
    }

    public Identifier location() {
        return location;
    }

    /** Replaces the atlas' sprites with these (and the missing sprite), side by side. */
    public void upload(List<SpriteContents> contents) {
        NativeImage missingImage = new NativeImage(16, 16, false);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                missingImage.setPixel(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
            }
        }
        SpriteContents missingContents = new SpriteContents(MISSING, new FrameSize(16, 16), missingImage);
        int width = 16;
        int height = 16;
        for (SpriteContents sprite : contents) {
            width += sprite.width();
            height = Math.max(height, sprite.height());
        }
        sprites.clear();
        int x = 0;
        for (SpriteContents sprite : contents) {
            sprites.put(sprite.name(), place(sprite, x, width, height));
            x += sprite.width();
        }
        missing = place(missingContents, x, width, height);
    }

    private static TextureAtlasSprite place(SpriteContents sprite, int x, int width, int height) {
        return new TextureAtlasSprite(sprite, x / (float) width, (x + sprite.width()) / (float) width, 0.0F,
                sprite.height() / (float) height);
    }

    public TextureAtlasSprite getSprite(Identifier name) {
        return sprites.getOrDefault(name, missing);
    }

    /** Fabric's sprite finder: the sprite under the middle of a quad's texture coordinates, else the missing one. */
    public SpriteFinder spriteFinder() {
        return quad -> {
            float u = (quad.u(0) + quad.u(1) + quad.u(2) + quad.u(3)) / 4.0F;
            float v = (quad.v(0) + quad.v(1) + quad.v(2) + quad.v(3)) / 4.0F;
            for (TextureAtlasSprite sprite : sprites.values()) {
                if (u >= sprite.getU0() && u <= sprite.getU1() && v >= sprite.getV0() && v <= sprite.getV1()) {
                    return sprite;
                }
            }
            return missing;
        };
    }
}
