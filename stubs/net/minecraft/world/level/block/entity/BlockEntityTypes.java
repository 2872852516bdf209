// Stand-in for Minecraft's BlockEntityTypes: the real game is not available here.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla block entity types, registered under "minecraft:<name>". */
public final class BlockEntityTypes {
    public static final BlockEntityType<ChestBlockEntity> CHEST = register("chest", ChestBlockEntity::new, Blocks.CHEST);
    public static final BlockEntityType<DispenserBlockEntity> DISPENSER =
            register("dispenser", DispenserBlockEntity::new, Blocks.DISPENSER);
    /**
     * Only the oak sign is valid here; the game's type lists every wood's signs.
     */
    public static final BlockEntityType<SignBlockEntity> SIGN = register("sign", SignBlockEntity::new, Blocks.OAK_SIGN);
    public static final BlockEntityType<SignBlockEntity> HANGING_SIGN = register("hanging_sign",
            (pos, state) -> new SignBlockEntity(BlockEntityTypes.HANGING_SIGN, pos, state));
    public static final BlockEntityType<SpawnerBlockEntity> MOB_SPAWNER =
            register("mob_spawner", SpawnerBlockEntity::new, Blocks.SPAWNER);
    /**
     * With no blocks passed the valid set is empty; the game lists every skull and head.
     */
    public static final BlockEntityType<SkullBlockEntity> SKULL = register("skull", SkullBlockEntity::new);
    public static final BlockEntityType<LecternBlockEntity> LECTERN =
            register("lectern", LecternBlockEntity::new, Blocks.LECTERN);
    public static final BlockEntityType<ShelfBlockEntity> SHELF = register("shelf", ShelfBlockEntity::new);

    private BlockEntityTypes() {
    }

    private static <T extends BlockEntity> BlockEntityType<T> register(String name,
            BlockEntityType.BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, name,
                new BlockEntityType<T>(factory, Set.of(validBlocks)));
    }
}
