/*
 * Declares and registers the mod's items: abyssite and singularity tools and armor with their
 * materials, a smithing template, a head item, music discs and several items whose behavior lives
 * in their own classes. Each field is built once, in declaration order, when the class loads, and
 * all of them pass through register. Materials and the glitch rod sit above the items that read
 * them, since a field declared later would still be null at that point. Two set checks report
 * whether an entity wears all four pieces of either armor, and initialize attaches dispenser
 * behavior to the glitch charge.
 */
package com.lorrovel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SmithingTemplateItem;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.waypoints.Waypoint;

public class ModItems {
    public static final Item ABYSSITE = register("abyssite", Item::new, new Item.Properties());

    /**
     * Item tag in the mod namespace that supplies repairs for both armor materials and both tool
     * materials, so editing its contents affects all four.
     */
    public static final TagKey<Item> ABYSSITE_REPAIR_MATERIALS = TagKey.create(Registries.ITEM, LorroVelMod.id("abyssite_repair_materials"));

    /**
     * Arguments in order: the tag of blocks this tier gets no drops from, durability 1800, mining
     * speed 8.5, attack damage bonus 5 and enchantability 15, with repairs taken from the tag
     * above.
     */
    public static final ToolMaterial ABYSSITE_TOOL_MATERIAL = new ToolMaterial(
        BlockTags.INCORRECT_FOR_DIAMOND_TOOL,
        1800, 8.5f, 5.0f, 15, ABYSSITE_REPAIR_MATERIALS
    );

    /**
     * Durability multiplier 35, defense per slot, enchantability 15, equip sound, toughness 2.5
     * and knockback resistance 0.05, and an asset key that picks the worn model. A full set of the
     * four pieces below gives 3 + 8 + 6 + 3 = 20 defense. No item in this class uses the BODY
     * entry.
     */
    public static final ArmorMaterial ABYSSITE_ARMOR_MATERIAL = new ArmorMaterial(
        35,
        Map.of(ArmorType.BOOTS, 3, ArmorType.LEGGINGS, 6, ArmorType.CHESTPLATE, 8, ArmorType.HELMET, 3, ArmorType.BODY, 11),
        15, SoundEvents.ARMOR_EQUIP_DIAMOND, 2.5f, 0.05f,
        ABYSSITE_REPAIR_MATERIALS,
        ResourceKey.create(EquipmentAssets.ROOT_ID, LorroVelMod.id("abyssite"))
    );

    public static final Item ABYSSITE_SWORD = register("abyssite_sword", AbyssiteSwordItem::new,
        new Item.Properties().sword(ABYSSITE_TOOL_MATERIAL, 3.0f, -2.4f)
            .component(DataComponents.LORE, new ItemLore(List.of(
                Component.translatable("item.lorrovel.abyssite_sword.void_hit").withStyle(ChatFormatting.GRAY)
            )))
    );
    public static final Item ABYSSITE_PICKAXE = register("abyssite_pickaxe", Item::new,
        new Item.Properties().pickaxe(ABYSSITE_TOOL_MATERIAL, 1.0f, -2.8f));
    public static final Item ABYSSITE_AXE = register("abyssite_axe", Item::new,
        new Item.Properties().axe(ABYSSITE_TOOL_MATERIAL, 5.0f, -3.0f));
    public static final Item ABYSSITE_SHOVEL = register("abyssite_shovel", Item::new,
        new Item.Properties().shovel(ABYSSITE_TOOL_MATERIAL, 1.5f, -3.0f));
    public static final Item ABYSSITE_HOE = register("abyssite_hoe", Item::new,
        new Item.Properties().hoe(ABYSSITE_TOOL_MATERIAL, -4.0f, 0.0f));
    public static final Item ABYSSITE_SPEAR = register("abyssite_spear", Item::new,
        new Item.Properties().spear(ABYSSITE_TOOL_MATERIAL, 1.1f, 1.14f, 0.45f, 2.75f, 9.5f, 6.0f, 5.1f, 9.4f, 4.6f));

    public static final Item ABYSSITE_HELMET = registerArmor("abyssite_helmet", ArmorType.HELMET);
    public static final Item ABYSSITE_CHESTPLATE = registerArmor("abyssite_chestplate", ArmorType.CHESTPLATE);
    public static final Item ABYSSITE_LEGGINGS = registerArmor("abyssite_leggings", ArmorType.LEGGINGS);
    public static final Item ABYSSITE_BOOTS = registerArmor("abyssite_boots", ArmorType.BOOTS);

    /**
     * Higher than abyssite in every slot of the map (a full set gives 4 + 9 + 7 + 4 = 24 defense),
     * with toughness 4 and knockback resistance 0.15, yet repaired from the same abyssite tag.
     */
    public static final ArmorMaterial SINGULARITY_ARMOR_MATERIAL = new ArmorMaterial(
        56,
        Map.of(ArmorType.BOOTS, 4, ArmorType.LEGGINGS, 7, ArmorType.CHESTPLATE, 9, ArmorType.HELMET, 4, ArmorType.BODY, 22),
        15, SoundEvents.ARMOR_EQUIP_NETHERITE, 4.0f, 0.15f,
        ABYSSITE_REPAIR_MATERIALS,
        ResourceKey.create(EquipmentAssets.ROOT_ID, LorroVelMod.id("singularity"))
    );

    public static final Item SINGULARITY_HELMET = registerSingularityArmor("singularity_helmet", ArmorType.HELMET);
    public static final Item SINGULARITY_CHESTPLATE = registerSingularityArmor("singularity_chestplate", ArmorType.CHESTPLATE);
    public static final Item SINGULARITY_LEGGINGS = registerSingularityArmor("singularity_leggings", ArmorType.LEGGINGS);
    public static final Item SINGULARITY_BOOTS = registerSingularityArmor("singularity_boots", ArmorType.BOOTS);

    /**
     * Declared before every singularity tool that reads it. It uses the netherite tier's
     * incorrect-block tag, durability 3046, speed 10 and damage bonus 6.
     */
    public static final ToolMaterial SINGULARITY_TOOL_MATERIAL = new ToolMaterial(
        BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
        3046, 10.0f, 6.0f, 15, ABYSSITE_REPAIR_MATERIALS
    );

    /**
     * The trailing strings choose extra lore lines. The sword and hoe pass none and get only the
     * pull line, the pickaxe and shovel add dig, and the axe adds fell.
     */
    public static final Item SINGULARITY_SWORD = registerSingularityTool("singularity_sword",
        new Item.Properties().sword(SINGULARITY_TOOL_MATERIAL, 3.0f, -2.4f));
    public static final Item SINGULARITY_PICKAXE = registerSingularityTool("singularity_pickaxe",
        new Item.Properties().pickaxe(SINGULARITY_TOOL_MATERIAL, 1.0f, -2.8f), "dig");
    public static final Item SINGULARITY_AXE = registerSingularityTool("singularity_axe",
        new Item.Properties().axe(SINGULARITY_TOOL_MATERIAL, 5.0f, -3.0f), "fell");
    public static final Item SINGULARITY_SHOVEL = registerSingularityTool("singularity_shovel",
        new Item.Properties().shovel(SINGULARITY_TOOL_MATERIAL, 1.5f, -3.0f), "dig");
    public static final Item SINGULARITY_HOE = registerSingularityTool("singularity_hoe",
        new Item.Properties().hoe(SINGULARITY_TOOL_MATERIAL, -4.0f, 0.0f));
    public static final Item SINGULARITY_SPEAR = registerSingularityTool("singularity_spear",
        new Item.Properties().spear(SINGULARITY_TOOL_MATERIAL, 1.25f, 1.325f, 0.3f, 2.0f, 8.0f, 4.5f, 5.1f, 7.5f, 4.6f));

    /**
     * The base-slot icons are ten vanilla sprites built by vanillaSlot, one for each listed armor
     * piece and tool type. The additions slot shows the mod's abyssite block sprite. Properties
     * arrive through the lambda after register has set the id.
     */
    public static final Item SINGULARITY_UPGRADE_SMITHING_TEMPLATE = register("singularity_upgrade_smithing_template", properties -> new SmithingTemplateItem(
        Component.translatable("item.lorrovel.smithing_template.singularity_upgrade.applies_to").withStyle(ChatFormatting.BLUE),
        Component.translatable("item.lorrovel.smithing_template.singularity_upgrade.ingredients").withStyle(ChatFormatting.BLUE),
        Component.translatable("item.lorrovel.smithing_template.singularity_upgrade.base_slot_description"),
        Component.translatable("item.lorrovel.smithing_template.singularity_upgrade.additions_slot_description"),
        List.of(
            vanillaSlot("helmet"), vanillaSlot("sword"), vanillaSlot("chestplate"), vanillaSlot("pickaxe"),
            vanillaSlot("leggings"), vanillaSlot("axe"), vanillaSlot("boots"), vanillaSlot("hoe"),
            vanillaSlot("shovel"), vanillaSlot("spear")
        ),
        List.of(LorroVelMod.id("container/slot/abyssite_block")),
        properties
    ), new Item.Properties().rarity(Rarity.EPIC));

    /**
     * Reads ModBlocks.GLITCH_HEAD and GLITCH_WALL_HEAD here, so ModBlocks must be able to
     * initialize without reading ModItems fields declared further down. The head equips only to
     * the head slot and cannot be swapped by use, and it lowers detection by the
     * ModEntities.GLITCH_KEY entity type. A note block with this head on top plays the enderman
     * ambient sound.
     */
    public static final Item GLITCH_HEAD = register("glitch_head", properties -> new StandingAndWallBlockItem(
        ModBlocks.GLITCH_HEAD,
        ModBlocks.GLITCH_WALL_HEAD,
        Direction.DOWN,
        Waypoint.addHideAttribute(properties)
    ), new Item.Properties()
        .useBlockDescriptionPrefix()
        .rarity(Rarity.UNCOMMON)
        .equippableUnswappable(EquipmentSlot.HEAD)
        .loweredMobVisibility(ModEntities.GLITCH_KEY)
        .component(DataComponents.NOTE_BLOCK_SOUND, SoundEvents.ENDERMAN_AMBIENT.location()));

    /**
     * Each disc points at a song key in the mod namespace. The key only names a jukebox song,
     * which must exist under the same name in that registry.
     */
    public static final ResourceKey<JukeboxSong> GLITCH_KING_SONG =
        ResourceKey.create(Registries.JUKEBOX_SONG, LorroVelMod.id("glitch_king"));
    public static final Item MUSIC_DISC_GLITCH_KING = register(
        "music_disc_glitch_king", Item::new,
        new Item.Properties().stacksTo(1).rarity(Rarity.RARE).jukeboxPlayable(GLITCH_KING_SONG)
    );

    public static final ResourceKey<JukeboxSong> LAG_SPIKE_SONG =
        ResourceKey.create(Registries.JUKEBOX_SONG, LorroVelMod.id("lag_spike"));
    public static final Item MUSIC_DISC_LAG_SPIKE = register(
        "music_disc_lag_spike", Item::new,
        new Item.Properties().stacksTo(1).rarity(Rarity.RARE).jukeboxPlayable(LAG_SPIKE_SONG)
    );

    public static final ResourceKey<JukeboxSong> STARGAZER_SONG =
        ResourceKey.create(Registries.JUKEBOX_SONG, LorroVelMod.id("stargazer"));
    public static final Item MUSIC_DISC_STARGAZER = register(
        "music_disc_stargazer", Item::new,
        new Item.Properties().stacksTo(1).rarity(Rarity.RARE).jukeboxPlayable(STARGAZER_SONG)
    );

    public static final Item ASTRAL_SPYGLASS = register(
        "astral_spyglass", AstralSpyglassItem::new,
        new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)
    );

    public static final Item DIMENSION_TRAVELER = register(
        "dimension_traveler", DimensionTravelerItem::new,
        new Item.Properties().durability(20).rarity(Rarity.EPIC)
            .component(DataComponents.LORE, new ItemLore(List.of(
                Component.translatable("item.lorrovel.dimension_traveler.use").withStyle(ChatFormatting.DARK_PURPLE),
                Component.translatable("item.lorrovel.dimension_traveler.breaks").withStyle(ChatFormatting.GRAY)
            )))
    );

    /**
     * Plain item with no behavior of its own. It is also the mace's repair material, so it has to
     * be declared above GLITCH_MACE.
     */
    public static final Item GLITCH_ROD = register("glitch_rod", Item::new, new Item.Properties());

    /**
     * Use cooldown of half a second. initialize also registers this item's dispenser projectile
     * behavior.
     */
    public static final Item GLITCH_CHARGE = register("glitch_charge", GlitchChargeItem::new,
        new Item.Properties().useCooldown(0.5f));

    /**
     * Takes the vanilla mace's tool component and attack attributes, with GlitchMaceItem as its
     * class. Weapon(1) costs one of its 500 durability per hit, and each use is followed by a
     * three-second cooldown. Repairs come from GLITCH_ROD instead of the abyssite tag.
     */
    public static final Item GLITCH_MACE = register("glitch_mace", GlitchMaceItem::new,
        new Item.Properties()
            .rarity(Rarity.EPIC)
            .durability(500)
            .component(DataComponents.TOOL, MaceItem.createToolProperties())
            .repairable(GLITCH_ROD)
            .attributes(MaceItem.createAttributes())
            .enchantable(15)
            .component(DataComponents.WEAPON, new Weapon(1))
            .useCooldown(3.0f)
            .component(DataComponents.LORE, new ItemLore(List.of(
                Component.translatable("item.lorrovel.glitch_mace.launch").withStyle(ChatFormatting.GRAY),
                Component.translatable("item.lorrovel.glitch_mace.smash").withStyle(ChatFormatting.GRAY)
            )))
    );

    /**
     * True only when all four slots hold the exact abyssite piece. An empty slot gives an empty
     * stack that matches nothing, and the chain stops at the first mismatch.
     */
    public static boolean wearsFullAbyssiteArmor(LivingEntity entity) {
        return entity.getItemBySlot(EquipmentSlot.HEAD).is(ABYSSITE_HELMET)
            && entity.getItemBySlot(EquipmentSlot.CHEST).is(ABYSSITE_CHESTPLATE)
            && entity.getItemBySlot(EquipmentSlot.LEGS).is(ABYSSITE_LEGGINGS)
            && entity.getItemBySlot(EquipmentSlot.FEET).is(ABYSSITE_BOOTS);
    }

    /**
     * Same four-slot check against the singularity pieces. Any abyssite piece in one of the slots
     * makes it false.
     */
    public static boolean wearsFullSingularityArmor(LivingEntity entity) {
        return entity.getItemBySlot(EquipmentSlot.HEAD).is(SINGULARITY_HELMET)
            && entity.getItemBySlot(EquipmentSlot.CHEST).is(SINGULARITY_CHESTPLATE)
            && entity.getItemBySlot(EquipmentSlot.LEGS).is(SINGULARITY_LEGGINGS)
            && entity.getItemBySlot(EquipmentSlot.FEET).is(SINGULARITY_BOOTS);
    }

    /**
     * Every abyssite piece gets the same material and one gray full-set lore line. The armor type
     * alone picks the slot and its defense value from the material's map.
     */
    private static Item registerArmor(String name, ArmorType type) {
        return register(name, Item::new, new Item.Properties()
            .humanoidArmor(ABYSSITE_ARMOR_MATERIAL, type)
            .component(DataComponents.LORE, new ItemLore(List.of(
                Component.translatable("item.lorrovel.abyssite_armor.full_set").withStyle(ChatFormatting.GRAY)
            ))));
    }

    /**
     * Reads SINGULARITY_ARMOR_MATERIAL, which is why that field sits above the four calls. It adds
     * epic rarity, fire resistance and four lore lines.
     */
    private static Item registerSingularityArmor(String name, ArmorType type) {
        return register(name, Item::new, new Item.Properties()
            .humanoidArmor(SINGULARITY_ARMOR_MATERIAL, type)
            .rarity(Rarity.EPIC)
            .fireResistant()
            .component(DataComponents.LORE, new ItemLore(List.of(
                Component.translatable("item.lorrovel.singularity_armor.full_set").withStyle(ChatFormatting.GRAY),
                Component.translatable("item.lorrovel.singularity_armor.dodge").withStyle(ChatFormatting.DARK_PURPLE),
                Component.translatable("item.lorrovel.singularity_armor.void").withStyle(ChatFormatting.DARK_PURPLE),
                Component.translatable("item.lorrovel.singularity_armor.gravity").withStyle(ChatFormatting.DARK_PURPLE)
            ))));
    }

    /**
     * The lore list always starts with the pull line, then adds one line per power in the order
     * given, keyed by appending the power, so dig becomes item.lorrovel.singularity_tool.dig. With
     * no powers, only the pull line remains. The caller's tool properties are extended in place
     * with rarity, fire resistance and this lore.
     */
    private static Item registerSingularityTool(String name, Item.Properties properties, String... powers) {
        List<Component> lore = new ArrayList<>();
        lore.add(Component.translatable("item.lorrovel.singularity_tool.pull").withStyle(ChatFormatting.DARK_PURPLE));
        for (String power : powers) {
            lore.add(Component.translatable("item.lorrovel.singularity_tool." + power).withStyle(ChatFormatting.DARK_PURPLE));
        }
        return register(name, Item::new, properties
            .rarity(Rarity.EPIC)
            .fireResistant()
            .component(DataComponents.LORE, new ItemLore(lore)));
    }

    /**
     * Names a sprite in the minecraft namespace, so helmet becomes
     * minecraft:container/slot/helmet.
     */
    private static Identifier vanillaSlot(String name) {
        return Identifier.withDefaultNamespace("container/slot/" + name);
    }

    /**
     * The key is created once and used both for setId and for the registry entry, so the id on the
     * properties always matches the registered name. setId runs before the factory, so the item is
     * constructed with its id already present.
     */
    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, LorroVelMod.id(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }

    /**
     * By the time this body runs, class initialization has registered GLITCH_CHARGE and every
     * other item above. Calling it is also what loads the class.
     */
    public static void initialize() {
        DispenserBlock.registerProjectileBehavior(GLITCH_CHARGE);
    }
}
