// Stand-in for Minecraft's Items: the real game is not available here.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mod names, registered as "minecraft:<name>". */
public class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final Item AMETHYST_BLOCK = register("amethyst_block",
            properties -> new BlockItem(Blocks.AMETHYST_BLOCK, properties), new Item.Properties());
    public static final Item ARROW = register("arrow", Item::new, new Item.Properties());
    public static final Item BUCKET = register("bucket", Item::new, new Item.Properties());
    public static final Item COW_SPAWN_EGG = register("cow_spawn_egg", SpawnEggItem::new,
            new Item.Properties().spawnEgg(EntityTypes.COW));
    /**
     * Registered as a plain item without durability, tool or weapon properties, unlike the game's
     * diamond sword, so it never wears out here.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new, new Item.Properties());
    public static final Item IRON_AXE = register("iron_axe", Item::new, new Item.Properties().durability(250));
    public static final Item FIRE_CHARGE = register("fire_charge", Item::new, new Item.Properties());
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", FlintAndSteelItem::new, new Item.Properties());
    public static final Item POTION = register("potion", PotionItem::new, new Item.Properties().stacksTo(1));
    public static final Item SPYGLASS = register("spyglass", SpyglassItem::new, new Item.Properties().stacksTo(1));
    public static final Item SPLASH_POTION = register("splash_potion", Item::new, new Item.Properties().stacksTo(1));
    public static final Item LINGERING_POTION = register("lingering_potion", Item::new, new Item.Properties().stacksTo(1));
    public static final Item WRITTEN_BOOK = register("written_book", Item::new, new Item.Properties());
    public static final Item ENCHANTED_BOOK = register("enchanted_book", Item::new, new Item.Properties().stacksTo(1));

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        Item item = factory.apply(properties.setId(key));
        if (item instanceof BlockItem blockItem) {
            blockItem.registerBlocks(Item.BY_BLOCK, item);
        }
        return Registry.register(BuiltInRegistries.ITEM, key, item);
    }
}
