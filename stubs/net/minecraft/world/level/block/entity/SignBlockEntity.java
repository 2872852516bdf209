// Stand-in for Minecraft's SignBlockEntity: the real game is not available here.
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockState;

/** The text on both faces of a sign, and whether it is waxed. */
public class SignBlockEntity extends BlockEntity {
    private SignText frontText = emptyText();
    private SignText backText = emptyText();
    private boolean waxed;

    public SignBlockEntity(BlockPos pos, BlockState state) {
        this(BlockEntityTypes.SIGN, pos, state);
    }

    public SignBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    private static SignText emptyText() {
        List<Component> lines = List.of(Component.empty(), Component.empty(), Component.empty(), Component.empty());
        return new SignText(lines, lines, DyeColor.BLACK, false);
    }

    public SignText getText(SignTextSlot slot) {
        return slot == SignTextSlot.FRONT ? frontText : backText;
    }

    public boolean setText(SignText text, SignTextSlot slot) {
        if (slot == SignTextSlot.FRONT) {
            frontText = text;
        } else {
            backText = text;
        }
        setChanged();
        // Always reports a change, even for the same text; the game's sign returns false when the
        // given text is already on that face.
        return true;
    }

    public boolean isWaxed() {
        return waxed;
    }

    public boolean setWaxed(boolean waxed) {
        if (this.waxed == waxed) {
            return false;
        }
        this.waxed = waxed;
        setChanged();
        return true;
    }
}
