// Stand-in for Minecraft's Item: the real game is not available here.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.component.UseCooldown;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;
import net.minecraft.nbt.CompoundTag;

import org.jspecify.annotations.Nullable;

public class Item implements ItemLike {
    /** Block -> its item form, filled by {@link BlockItem#registerBlocks}. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Properties properties;
    private final DataComponentMap components;

    public Item(Properties properties) {
        this.properties = properties;
        // Here only values passed through component, useCooldown, spawnEgg, tool and humanoidArmor
        // reach this map; in the game, stack size, durability, rarity, fire resistance,
        // enchantability, repair items and attributes are stored as components too.
        this.components = properties.components.build();
    }

    @Override
    public Item asItem() {
        return this;
    }

    /** The components every stack of this item starts with. */
    public DataComponentMap components() {
        return this.components;
    }

    public @Nullable ResourceKey<Item> getId() {
        return this.properties.id;
    }

    public String getDescriptionId() {
        ResourceKey<Item> id = this.properties.id;
        // With no id this stub gives a fixed key, where the game throws once the item is built
        // without an id; the stub also keeps any '/' in the path, which the game turns into '.'.
        if (id == null) {
            return "item.unregistered";
        }
        String kind = this.properties.blockDescriptionPrefix ? "block." : "item.";
        return kind + id.identifier().getNamespace() + "." + id.identifier().getPath();
    }

    public int getDefaultMaxStackSize() {
        return this.properties.maxStackSize;
    }

    public int getMaxDamage() {
        return this.properties.maxDamage;
    }

    public Rarity getRarity() {
        return this.properties.rarity;
    }

    public @Nullable Item getCraftingRemainder() {
        return this.properties.craftRemainder;
    }

    public @Nullable FoodProperties getFood() {
        return this.properties.food;
    }

    public boolean isFireResistant() {
        return this.properties.fireResistant;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** Food is eaten over 32 ticks by a player who needs food; other items do nothing. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Food is refused whenever the food level is full, even food the game lets a player eat at
        // any time.
        if (getFood() == null || !player.getFoodData().needsFood()) {
            return InteractionResult.PASS;
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    /** Ticks a use lasts until finishUsingItem; 0 for an item that is not used over time. */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return getFood() == null ? 0 : 32;
    }

    /** Eaten food feeds the player. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (getFood() != null && entity instanceof Player player) {
            player.getFoodData().eat(getFood());
            stack.consume(1, player);
        }
        return stack;
    }

    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    @Override
    public String toString() {
        return this.properties.id == null ? "unregistered item" : this.properties.id.identifier().toString();
    }

    /** The builder the item constructors take: plain settings kept as given. */
    public static class Properties {
        private final DataComponentMap.Builder components = DataComponentMap.builder();
        private @Nullable ResourceKey<Item> id;
        private int maxStackSize = 64;
        private int maxDamage;
        private Rarity rarity = Rarity.COMMON;
        private @Nullable Item craftRemainder;
        private boolean blockDescriptionPrefix;
        private boolean fireResistant;
        private int enchantable;
        private @Nullable Object repairable;
        private @Nullable ItemAttributeModifiers attributes;
        private @Nullable EquipmentSlot equipSlot;
        private @Nullable ArmorMaterial armorMaterial;
        private @Nullable ArmorType armorType;
        private @Nullable ResourceKey<JukeboxSong> jukeboxSong;
        private @Nullable ResourceKey<EntityType<?>> loweredMobVisibility;
        private @Nullable FeatureFlagSet requiredFeatures;
        private @Nullable ResourceKey<ContextIntProvider> cookingFuel;
        private @Nullable ResourceKey<ContextIntProvider> compostable;
        private @Nullable FoodProperties food;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            this.components.set(type, value);
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties craftRemainder(Item item) {
            this.craftRemainder = item;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            this.blockDescriptionPrefix = true;
            return this;
        }

        /** Signs made from this item start with editable text; not modelled further. */
        public Properties signText() {
            return this;
        }

        public Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }

        public Properties useCooldown(float seconds) {
            return this.component(DataComponents.USE_COOLDOWN, new UseCooldown(seconds));
        }

        public Properties enchantable(int value) {
            this.enchantable = value;
            return this;
        }

        public Properties repairable(Item item) {
            this.repairable = item;
            return this;
        }

        public Properties repairable(TagKey<Item> items) {
            this.repairable = items;
            return this;
        }

        public Properties attributes(ItemAttributeModifiers attributes) {
            this.attributes = attributes;
            return this;
        }

        public Properties equippableUnswappable(EquipmentSlot slot) {
            this.equipSlot = slot;
            return this;
        }

        public Properties loweredMobVisibility(ResourceKey<EntityType<?>> type) {
            this.loweredMobVisibility = type;
            return this;
        }

        public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) {
            this.jukeboxSong = song;
            return this;
        }

        public Properties requiredFeatures(FeatureFlagSet features) {
            this.requiredFeatures = features;
            return this;
        }

        public Properties cookingFuel(ResourceKey<ContextIntProvider> burnTime) {
            this.cookingFuel = burnTime;
            return this;
        }

        public Properties compostable(ResourceKey<ContextIntProvider> chance) {
            this.compostable = chance;
            return this;
        }

        public Properties spawnEgg(EntityType<?> type) {
            return this.component(DataComponents.ENTITY_DATA,
                    TypedEntityData.of(type, new CompoundTag()));
        }

        private Properties weapon(ToolMaterial material) {
            return this.durability(material.durability()).repairable(material.repairItems())
                    .enchantable(material.enchantmentValue());
        }

        private Properties tool(ToolMaterial material, TagKey<Block> mineable) {
            return this.weapon(material).component(DataComponents.TOOL, new Tool(List.of(
                    Tool.Rule.deniesDrops(material.incorrectBlocksForDrops()),
                    Tool.Rule.minesAndDrops(mineable, material.speed())), 1.0f, 1));
        }

        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            // attackDamage and attackSpeed go unused; the game's sword also gets attack attribute
            // modifiers and a tool component from them.
            return this.weapon(material);
        }

        /**
         * For pickaxe, axe, shovel and hoe this stub ignores damage and speed; the game turns them
         * into attack attribute modifiers.
         */
        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return this.tool(material, BlockTags.MINEABLE_WITH_PICKAXE);
        }

        public Properties axe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return this.tool(material, BlockTags.MINEABLE_WITH_AXE);
        }

        public Properties shovel(ToolMaterial material, float attackDamage, float attackSpeed) {
            return this.tool(material, BlockTags.MINEABLE_WITH_SHOVEL);
        }

        public Properties hoe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return this.tool(material, BlockTags.MINEABLE_WITH_HOE);
        }

        public Properties spear(ToolMaterial material, float attackDuration, float damageMultiplier, float delay,
                float dismountTime, float dismountThreshold, float knockbackTime, float knockbackThreshold,
                float damageTime, float damageThreshold) {
            return this.weapon(material);
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }

        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            this.armorMaterial = material;
            this.armorType = type;
            // The stub uses the material's durability as is and sets no armor or toughness
            // attributes; in the game the armor type scales that durability and the material adds
            // those attributes.
            return this.durability(material.durability()).repairable(material.repairIngredient())
                    .enchantable(material.enchantmentValue())
                    .component(DataComponents.EQUIPPABLE, new Equippable(material.assetId()));
        }
    }
}
