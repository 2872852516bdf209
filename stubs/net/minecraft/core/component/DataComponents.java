// Stand-in for Minecraft's DataComponents: the real game is not available here.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.component.UseCooldown;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.equipment.Equippable;

/** The vanilla component types that the mod and the stand-in use, registered as minecraft:<name>. */
public final class DataComponents {
    public static final DataComponentType<BlocksAttacks> BLOCKS_ATTACKS = register("blocks_attacks");
    public static final DataComponentType<ItemContainerContents> CONTAINER = register("container");
    public static final DataComponentType<TypedEntityData<EntityType<?>>> ENTITY_DATA = register("entity_data");
    public static final DataComponentType<Equippable> EQUIPPABLE = register("equippable");
    public static final DataComponentType<ItemLore> LORE = register("lore");
    public static final DataComponentType<Identifier> NOTE_BLOCK_SOUND = register("note_block_sound");
    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents");
    public static final DataComponentType<Tool> TOOL = register("tool");
    public static final DataComponentType<UseCooldown> USE_COOLDOWN = register("use_cooldown");
    public static final DataComponentType<Weapon> WEAPON = register("weapon");
    public static final DataComponentType<WrittenBookContent> WRITTEN_BOOK_CONTENT = register("written_book_content");

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name) {
        // Each type is built with no codec and no network codec set on the builder in this stub,
        // unlike Minecraft, whose register gives these component types the codecs used to save and
        // sync them.
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name),
                DataComponentType.<T>builder().build());
    }
}
