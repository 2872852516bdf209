// Stand-in for Minecraft's ItemStack: the real game is not available here.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.UseCooldown;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/** An item, a count, a damage value, enchantments and a plain component map. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final @Nullable Item item;
    private int count;
    /**
     * Damage is a plain field here rather than the game's DAMAGE component, so changes to it never
     * reach the component map.
     */
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
    /**
     * Enchantments are kept apart from the component map, unlike the game, which stores them as
     * the ENCHANTMENTS component.
     */
    private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        if (this.item != null) {
            DataComponentMap defaults = this.item.components();
            for (DataComponentType<?> type : defaults.keySet()) {
                this.components.put(type, defaults.get(type));
            }
        }
    }

    public ItemStack(Holder<Item> item) {
        this(item.value(), 1);
    }

    public ItemStack(Holder<Item> item, int count) {
        this(item.value(), count);
    }

    public Item getItem() {
        return this.isEmpty() ? Items.AIR : this.item;
    }

    public boolean isEmpty() {
        return this == EMPTY || this.item == null || this.item == Items.AIR || this.count <= 0;
    }

    public int getCount() {
        return this.isEmpty() ? 0 : this.count;
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int amount) {
        this.setCount(this.count + amount);
    }

    public void shrink(int amount) {
        this.grow(-amount);
    }

    /** Uses up {@code amount}, unless the entity is a player with infinite materials. */
    public void consume(int amount, @Nullable LivingEntity entity) {
        if (!(entity instanceof Player player) || !player.hasInfiniteMaterials()) {
            this.shrink(amount);
        }
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, this.getCount());
        ItemStack part = this.copyWithCount(taken);
        this.shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return this.copyWithCount(this.getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (this.isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(this.item, count);
        copy.damage = this.damage;
        copy.components.clear();
        copy.components.putAll(this.components);
        copy.enchantments.putAll(this.enchantments);
        return copy;
    }

    public boolean is(Item item) {
        return this.getItem() == item;
    }

    public boolean is(Holder<Item> item) {
        return this.getItem() == item.value();
    }

    public boolean is(TagKey<Item> tag) {
        return !this.isEmpty() && BuiltInRegistries.ITEM.wrapAsHolder(this.getItem()).is(tag);
    }

    public int getMaxStackSize() {
        // Reads the item's default and ignores any MAX_STACK_SIZE component on the stack, which
        // the game uses instead.
        return this.getItem().getDefaultMaxStackSize();
    }

    public Rarity getRarity() {
        // Gives the item's rarity only; the game also reads the RARITY component and raises the
        // rarity of an enchanted stack.
        return this.getItem().getRarity();
    }

    public boolean has(DataComponentType<?> type) {
        return this.components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        return (T) this.components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        return (T) this.components.getOrDefault(type, fallback);
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T set(DataComponentType<T> type, @Nullable T value) {
        return (T) (value == null ? this.components.remove(type) : this.components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T remove(DataComponentType<? extends T> type) {
        return (T) this.components.remove(type);
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        this.enchantments.merge(enchantment, level, Math::max);
    }

    /** Enchantment -> level, in the order they were added. */
    public Map<Holder<Enchantment>, Integer> getEnchantments() {
        return Collections.unmodifiableMap(this.enchantments);
    }

    public boolean isEnchanted() {
        return !this.enchantments.isEmpty();
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        Tool tool = this.get(DataComponents.TOOL);
        return tool != null && tool.isCorrectForDrops(state);
    }

    public float getDestroySpeed(BlockState state) {
        Tool tool = this.get(DataComponents.TOOL);
        return tool != null ? tool.getMiningSpeed(state) : 1.0f;
    }

    public int getMaxDamage() {
        // Taken from the item, not from the stack's MAX_DAMAGE component as in the game.
        return this.getItem().getMaxDamage();
    }

    public boolean isDamageableItem() {
        // Ignores the UNBREAKABLE component, which the game checks here.
        return this.getMaxDamage() > 0;
    }

    public boolean isDamaged() {
        return this.isDamageableItem() && this.damage > 0;
    }

    public int getDamageValue() {
        return this.damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.max(0, Math.min(damage, this.getMaxDamage()));
    }

    public void hurtAndBreak(int amount, LivingEntity owner, InteractionHand hand) {
        this.hurtAndBreak(amount, owner, hand.asEquipmentSlot());
    }

    /** Takes durability; the stack breaks (shrinks by one) when it runs out. Players with infinite materials are spared. */
    public void hurtAndBreak(int amount, LivingEntity owner, EquipmentSlot slot) {
        if (!this.isDamageableItem() || amount <= 0
                || owner instanceof Player player && player.hasInfiniteMaterials()) {
            return;
        }
        // The full amount is taken, because no enchantment such as Unbreaking lowers it here, and
        // breaking plays no sound or event, unlike the game.
        this.damage += amount;
        if (this.damage >= this.getMaxDamage()) {
            this.shrink(1);
            this.damage = 0;
        }
    }

    /** The item's use; a use that succeeds starts the item's use cooldown. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack used = this.copy();
        InteractionResult result = this.getItem().use(level, player, hand);
        UseCooldown cooldown = used.get(DataComponents.USE_COOLDOWN);
        if (result.consumesAction() && cooldown != null) {
            cooldown.apply(used, player);
        }
        return result;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && a.damage == b.damage && a.components.equals(b.components)
                && a.enchantments.equals(b.enchantments);
    }

    @Override
    public String toString() {
        return this.getCount() + " " + this.getItem();
    }
}
