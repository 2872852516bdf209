// Stand-in for Minecraft's StructurePlaceSettings: the real game is not available here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

/** How a template is placed. */
public class StructurePlaceSettings {
}
