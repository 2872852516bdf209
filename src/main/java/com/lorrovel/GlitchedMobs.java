/*
 * Gives a fixed set of entity types a persistent "glitched" flag, stored as a Fabric attachment.
 * Each type gets its own glitched spawn egg whose entity data sets that flag on the spawned
 * entity. Every entity of a listed type that loads in the void dimension is flagged, and picking a
 * mob returns the glitched egg only for flagged mobs.
 */
package com.lorrovel;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.TypedEntityData;

import org.jspecify.annotations.Nullable;

public class GlitchedMobs {
    /**
     * Only these types can carry the flag; other types are ignored by every check here.
     */
    public static final List<EntityType<?>> SPECIES = List.of(EntityTypes.ARMADILLO,
            EntityTypes.AXOLOTL, EntityTypes.CAMEL, EntityTypes.CAMEL_HUSK, EntityTypes.CAT,
            EntityTypes.CHICKEN, EntityTypes.COW, EntityTypes.DONKEY, EntityTypes.FOX, EntityTypes.FROG,
            EntityTypes.HAPPY_GHAST, EntityTypes.HORSE, EntityTypes.MOOSHROOM, EntityTypes.MULE,
            EntityTypes.NAUTILUS, EntityTypes.OCELOT, EntityTypes.PARROT, EntityTypes.PIG,
            EntityTypes.RABBIT, EntityTypes.SHEEP, EntityTypes.SKELETON_HORSE, EntityTypes.SNIFFER,
            EntityTypes.STRIDER, EntityTypes.TURTLE, EntityTypes.VILLAGER, EntityTypes.WANDERING_TRADER,
            EntityTypes.ZOMBIE_HORSE, EntityTypes.ZOMBIE_NAUTILUS);

    /**
     * The flag is saved with the entity, synced to all clients, and kept through death.
     */
    public static final AttachmentType<Boolean> GLITCHED = AttachmentRegistry.create(
            LorroVelMod.id("glitched"),
            builder -> builder.persistent(Codec.BOOL).syncWith(ByteBufCodecs.BOOL, AttachmentSyncPredicate.all())
                    .copyOnDeath());

    /**
     * Its keys decide which types can be glitched, and its values are the eggs. The insertion
     * order follows SPECIES, so spawnEggs iterates in that order.
     */
    private static final Map<EntityType<?>, Item> SPAWN_EGGS = new LinkedHashMap<>();

    static {
        // Runs when the class first loads, so every egg item is registered then.
        for (var type : SPECIES) {
            SPAWN_EGGS.put(type, registerSpawnEgg(type));
        }
    }

    public static void initialize() {
        // Every entity of a glitched species loaded in the void dimension becomes glitched
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            if (ModDimensions.isVoid(level) && SPAWN_EGGS.containsKey(entity.getType())) {
                setGlitched(entity);
            }
        });
    }

    public static boolean isGlitched(Entity entity) {
        // A flag on a type outside the map is ignored, and a missing flag counts as false.
        return SPAWN_EGGS.containsKey(entity.getType()) && entity.getAttachedOrElse(GLITCHED, false);
    }

    public static void setGlitched(Entity entity) {
        // Checks first so an entity that is already flagged is not set again.
        if (SPAWN_EGGS.containsKey(entity.getType()) && !entity.getAttachedOrElse(GLITCHED, false)) {
            entity.setAttached(GLITCHED, true);
        }
    }

    public static Iterable<Item> spawnEggs() {
        return SPAWN_EGGS.values();
    }

    public static boolean isGlitchedSpawnEgg(ItemStack stack) {
        return SPAWN_EGGS.containsValue(stack.getItem());
    }

    public static @Nullable ItemStack pickSpawnEgg(Mob mob) {
        if (isGlitched(mob)) {
            return new ItemStack(SPAWN_EGGS.get(mob.getType()));
        }

        // For an unflagged mob, any item whose entity data names the mob's type is returned,
        // skipping glitched eggs. The result is null if no such item exists.
        return BuiltInRegistries.ITEM.componentLookup()
                .findMatching(DataComponents.ENTITY_DATA, data -> data.type() == mob.getType())
                .filter(item -> !SPAWN_EGGS.containsValue(item.value()))
                .findAny()
                .map(ItemStack::new)
                .orElse(null);
    }

    public static boolean hasGlitchedForm(EntityType<?> type) {
        return SPAWN_EGGS.containsKey(type);
    }

    private static Item registerSpawnEgg(EntityType<?> type) {
        // A type whose key path is cow gets the item path glitched_cow_spawn_egg in this mod's
        // namespace.
        var key = ResourceKey.create(Registries.ITEM,
                LorroVelMod.id("glitched_" + EntityType.getKey(type).getPath() + "_spawn_egg"));
        // The entity data holds the attachment under "fabric:attachments", keyed by the flag's id,
        // so an entity spawned from the egg starts glitched.
        var attachments = new CompoundTag();
        attachments.putBoolean(GLITCHED.identifier().toString(), true);
        var data = new CompoundTag();
        data.put("fabric:attachments", attachments);

        // The egg copies the type's required features, so it is only enabled where that type is.
        return Registry.register(BuiltInRegistries.ITEM, key, new SpawnEggItem(new Item.Properties()
                .component(DataComponents.ENTITY_DATA, TypedEntityData.of(type, data))
                .requiredFeatures(type.requiredFeatures())
                .setId(key)));
    }
}
