/*
 * Registers one creative-mode tab under KEY, with an Abyssite icon and a translated title. Its
 * contents come from the displayItems callback, which is run each time the tab's contents are
 * built rather than at registration. The callback appends stacks in a fixed sequence, and that
 * sequence is the order shown in the tab. Most entries are plain items or blocks. The potion
 * stacks are built from a vanilla potion item. The enchanted books depend on the enchantment
 * registry handed to the callback in parameters. initialize is meant to be called once during mod
 * setup.
 */
package com.lorrovel;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

/**
 * The "Void Dimension" creative-inventory tab, listing the mod's items, blocks, spawn eggs,
 * void protection potions and void enchantment books.
 */
public class ModCreativeTab {
	/**
	 * The key is public and is used both to register the tab and to refer to it elsewhere; its id
	 * is "void_dimension" in the mod's namespace.
	 */
	public static final ResourceKey<CreativeModeTab> KEY = ResourceKey.create(
			Registries.CREATIVE_MODE_TAB, LorroVelMod.id("void_dimension"));

	/**
	 * Only the registration happens here; none of the item fields read inside displayItems are
	 * touched until the tab's contents are first built.
	 */
	public static void initialize() {
		// The icon supplier makes a new stack each time it is asked, so no shared stack is handed
		// out.
		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, KEY, FabricCreativeModeTab.builder()
				.icon(() -> new ItemStack(ModItems.ABYSSITE))
				.title(Component.translatable("itemGroup.lorrovel"))
				.displayItems((parameters, output) -> {
					// Each accept call adds one entry at the end, so moving a line moves that
					// entry in the tab.
					output.accept(ModItems.ABYSSITE);
					output.accept(ModBlocks.ABYSSITE_ORE);
					output.accept(ModBlocks.DEEPSLATE_ABYSSITE_ORE);
					output.accept(ModBlocks.ABYSSITE_BLOCK);
					output.accept(ModItems.ABYSSITE_SWORD);
					output.accept(ModItems.ABYSSITE_PICKAXE);
					output.accept(ModItems.ABYSSITE_AXE);
					output.accept(ModItems.ABYSSITE_SHOVEL);
					output.accept(ModItems.ABYSSITE_HOE);
					output.accept(ModItems.ABYSSITE_SPEAR);
					output.accept(ModItems.ABYSSITE_HELMET);
					output.accept(ModItems.ABYSSITE_CHESTPLATE);
					output.accept(ModItems.ABYSSITE_LEGGINGS);
					output.accept(ModItems.ABYSSITE_BOOTS);
					output.accept(ModItems.SINGULARITY_HELMET);
					output.accept(ModItems.SINGULARITY_CHESTPLATE);
					output.accept(ModItems.SINGULARITY_LEGGINGS);
					output.accept(ModItems.SINGULARITY_BOOTS);
					output.accept(ModItems.SINGULARITY_SWORD);
					output.accept(ModItems.SINGULARITY_PICKAXE);
					output.accept(ModItems.SINGULARITY_AXE);
					output.accept(ModItems.SINGULARITY_SHOVEL);
					output.accept(ModItems.SINGULARITY_HOE);
					output.accept(ModItems.SINGULARITY_SPEAR);
					output.accept(ModItems.SINGULARITY_UPGRADE_SMITHING_TEMPLATE);
					output.accept(ModBlocks.CORRUPTED_GRASS_BLOCK);
					output.accept(ModBlocks.CORRUPTED_DIRT);
					output.accept(ModBlocks.CORRUPTED_STONE);
					output.accept(ModBlocks.CORRUPTED_SAND);

					// Both maps are iterated with values(), so these entries follow the map's own
					// iteration order in ModBlocks rather than an order fixed here.
					ModBlocks.CORRUPTED_LOGS.values().forEach(output::accept);
					ModBlocks.CORRUPTED_LEAVES_BY_KIND.values().forEach(output::accept);

					// The RidgedWood set is spelled out item by item, so its tab order is fixed
					// and any new item in that set must be added to this array to appear.
					for (Item i : new Item[] {
							RidgedWood.LOG_ITEM, RidgedWood.WOOD_ITEM,
							RidgedWood.STRIPPED_LOG_ITEM, RidgedWood.STRIPPED_WOOD_ITEM,
							RidgedWood.PLANKS_ITEM, RidgedWood.STAIRS_ITEM, RidgedWood.SLAB_ITEM,
							RidgedWood.FENCE_ITEM, RidgedWood.FENCE_GATE_ITEM, RidgedWood.DOOR_ITEM,
							RidgedWood.TRAPDOOR_ITEM, RidgedWood.PRESSURE_PLATE_ITEM,
							RidgedWood.BUTTON_ITEM, RidgedWood.SIGN_ITEM, RidgedWood.HANGING_SIGN_ITEM,
							RidgedWood.SHELF_ITEM,
							RidgedWood.BOAT_ITEM, RidgedWood.CHEST_BOAT_ITEM,
							RidgedWood.LEAVES_ITEM, RidgedWood.SAPLING_ITEM }) {
						output.accept(i);
					}

					// Resverd wood set, plus the forest's berries and the spirit's fruit and spawn egg.
					for (Item i : new Item[] {
							ResverdWood.LOG_ITEM, ResverdWood.WOOD_ITEM,
							ResverdWood.STRIPPED_LOG_ITEM, ResverdWood.STRIPPED_WOOD_ITEM,
							ResverdWood.PLANKS_ITEM, ResverdWood.STAIRS_ITEM, ResverdWood.SLAB_ITEM,
							ResverdWood.FENCE_ITEM, ResverdWood.FENCE_GATE_ITEM, ResverdWood.DOOR_ITEM,
							ResverdWood.TRAPDOOR_ITEM, ResverdWood.PRESSURE_PLATE_ITEM,
							ResverdWood.BUTTON_ITEM, ResverdWood.SIGN_ITEM,
							ResverdWood.HANGING_SIGN_ITEM, ResverdWood.SHELF_ITEM,
							ResverdWood.BOAT_ITEM, ResverdWood.CHEST_BOAT_ITEM,
							ResverdWood.LEAVES_ITEM, ResverdWood.SAPLING_ITEM,
							ResverdForest.BERRIES,
							ResverdSpirit.GLOWING_SPIRIT_FRUIT, ResverdSpirit.SPAWN_EGG }) {
						output.accept(i);
					}

					// The bucket, spawn eggs, Glitch drops, discs and other tools follow in this
					// order.
					output.accept(ModFluids.GLITCH_FLUID_BUCKET);

					output.accept(ModEntities.GLITCH_SPAWN_EGG);
					output.accept(ModEntities.GLITCH_GALE_SPAWN_EGG);

					output.accept(ModItems.GLITCH_HEAD);
					output.accept(ModItems.GLITCH_ROD);
					output.accept(ModItems.GLITCH_CHARGE);
					output.accept(ModItems.GLITCH_MACE);

					output.accept(ModItems.MUSIC_DISC_GLITCH_KING);
					output.accept(ModItems.MUSIC_DISC_LAG_SPIKE);
					output.accept(ModItems.MUSIC_DISC_STARGAZER);
					output.accept(ModItems.ASTRAL_SPYGLASS);

					output.accept(ModItems.DIMENSION_TRAVELER);

					// Spawn eggs for the glitched variants of other mobs.
					GlitchedMobs.spawnEggs().forEach(output::accept);

					// createItemStack wraps the registered void-protection potion in a vanilla
					// potion item, giving drinkable, splash and lingering forms as three separate
					// entries.
					output.accept(PotionContents.createItemStack(Items.POTION, ModEffects.VOID_PROTECTION_POTION));
					output.accept(PotionContents.createItemStack(Items.SPLASH_POTION, ModEffects.VOID_PROTECTION_POTION));
					output.accept(PotionContents.createItemStack(Items.LINGERING_POTION, ModEffects.VOID_PROTECTION_POTION));

					// Enchantments are looked up through the registry access given to this build.
					// lookupOrThrow throws if there is no enchantment registry at all. get yields
					// empty if no enchantment exists under VOID_ASPECT, and then no books are
					// added. Otherwise one book is added per level from 1 up to and including the
					// max level, so a max level of 3 gives books at levels 1, 2 and 3.
					parameters.holders().lookupOrThrow(Registries.ENCHANTMENT)
							.get(ModEnchantments.VOID_ASPECT).ifPresent(enchantment -> {
						for (int level = 1; level <= enchantment.value().getMaxLevel(); level++) {
							output.accept(EnchantmentHelper.createBook(new EnchantmentInstance(enchantment, level)));
						}
					});
					// VOID_RESISTANCE gets a single level-1 book whatever its max level is, and
					// none if the key is absent.
					parameters.holders().lookupOrThrow(Registries.ENCHANTMENT)
							.get(ModEnchantments.VOID_RESISTANCE).ifPresent(enchantment ->
							output.accept(EnchantmentHelper.createBook(new EnchantmentInstance(enchantment, 1))));
				})
				.build());
	}
}
