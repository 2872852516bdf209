// Stand-in for Minecraft's StructurePieceSerializationContext: the real game is not available here.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.RegistryAccess;

/** What saving and loading a structure piece may need. */
public record StructurePieceSerializationContext(RegistryAccess registryAccess) {
}
