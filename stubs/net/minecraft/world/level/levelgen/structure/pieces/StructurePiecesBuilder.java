// Stand-in for Minecraft's StructurePiecesBuilder: the real game is not available here.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

/** Collects the pieces of a structure being generated. */
public class StructurePiecesBuilder {
    private final List<StructurePiece> pieces = new ArrayList<>();

    public void addPiece(StructurePiece piece) {
        pieces.add(piece);
    }

    /**
     * The game's build returns a PiecesContainer, not a list.
     */
    public List<StructurePiece> build() {
        return List.copyOf(pieces);
    }
}
