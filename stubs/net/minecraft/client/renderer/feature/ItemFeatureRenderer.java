// Stand-in for Minecraft's ItemFeatureRenderer: the real game is not available here.
package net.minecraft.client.renderer.feature;

import net.minecraft.resources.Identifier;

public class ItemFeatureRenderer {
    public static final Identifier ENCHANTED_GLINT_ITEM =
            Identifier.withDefaultNamespace("textures/misc/enchanted_glint_item.png");
    public static final Identifier ENCHANTED_GLINT_ARMOR =
            Identifier.withDefaultNamespace("textures/misc/enchanted_glint_armor.png");
}
