// Stand-in for Minecraft's TextureTransform: the real game is not available here.
package net.minecraft.client.renderer.rendertype;

import java.util.function.Supplier;
import org.joml.Matrix4f;

/** A named matrix applied to texture coordinates, made fresh for each draw. */
public record TextureTransform(String name, Supplier<Matrix4f> matrix) {
    public static final TextureTransform GLINT_TEXTURING = new TextureTransform("glint_texturing", Matrix4f::new);
    public static final TextureTransform ARMOR_ENTITY_GLINT_TEXTURING =
            new TextureTransform("armor_entity_glint_texturing", Matrix4f::new);

    public Matrix4f createMatrix() {
        return matrix.get();
    }
}
